// Stand-in for Minecraft: a fixed number of rolls over weighted entries; no conditions, functions or bonus rolls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public final class LootPool {
    private final int rolls;
    private final List<LootPoolSingletonContainer> entries;

    private LootPool(int rolls, List<LootPoolSingletonContainer> entries) {
        this.rolls = rolls;
        this.entries = entries;
    }

    public static Builder lootPool() {
        return new Builder();
    }

    /**
     * Each roll draws from the summed weights and drops one of the chosen item, even with a single
     * entry; Minecraft has bonus rolls, luck, quality, conditions and functions here.
     */
    void addRandomItems(List<ItemStack> out, RandomSource random) {
        int total = 0;
        for (LootPoolSingletonContainer e : entries) {
            total += Math.max(0, e.weight);
        }
        for (int r = 0; r < rolls && total > 0; r++) {
            int pick = random.nextInt(total);
            for (LootPoolSingletonContainer e : entries) {
                pick -= Math.max(0, e.weight);
                if (pick < 0) {
                    if (e.item != null) {
                        out.add(new ItemStack(e.item));
                    }
                    break;
                }
            }
        }
    }

    public static final class Builder {
        private int rolls = 1;
        private final List<LootPoolSingletonContainer> entries = new ArrayList<>();

        public Builder setRolls(ConstantValue rolls) {
            this.rolls = Math.round(rolls.value());
            return this;
        }

        public Builder add(LootPoolSingletonContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(rolls, List.copyOf(entries));
        }
    }
}
