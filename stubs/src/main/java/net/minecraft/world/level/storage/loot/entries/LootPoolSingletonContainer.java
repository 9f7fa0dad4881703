// Stand-in for Minecraft: a weighted entry dropping one item or nothing; no conditions, functions or quality.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;

public final class LootPoolSingletonContainer {
    public final Item item; // null drops nothing
    public final int weight;

    private LootPoolSingletonContainer(Item item, int weight) {
        this.item = item;
        this.weight = weight;
    }

    public static final class Builder<T> {
        private final Item item;
        private int weight = 1;

        Builder(Item item) {
            this.item = item;
        }

        public Builder<T> setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public LootPoolSingletonContainer build() {
            return new LootPoolSingletonContainer(item, weight);
        }
    }
}
