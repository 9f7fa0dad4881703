// Stand-in for Minecraft: taking stacks out of a slot list, and saving and loading every slot as a JSON list.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private ContainerHelper() {
    }

    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }

    /**
     * Writes every slot by position; the game writes only non-empty stacks, each with its slot
     * index.
     */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        output.store("Items", ItemStack.OPTIONAL_CODEC.listOf(), items);
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        input.read("Items", ItemStack.OPTIONAL_CODEC.listOf()).ifPresent(stored -> {
            for (int i = 0; i < Math.min(items.size(), stored.size()); i++) {
                items.set(i, stored.get(i));
            }
        });
    }
}
