// Stand-in for Minecraft: 36 slots (0-8 the hotbar) and the off hand; no armour.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SIZE = 36;

    public final Player player;
    public final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    public ItemStack offhand = ItemStack.EMPTY;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    /**
     * This gives 36 here; Minecraft's inventory also counts armour and off-hand slots, 41 in all.
     */
    public int getContainerSize() {
        return SIZE;
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public ItemStack getSelectedItem() {
        return items.get(selected);
    }

    /** Merges into stacks of the same item up to their size, then fills empty slots; true when all fitted. */
    public boolean add(ItemStack stack) {
        // Merging starts at slot 0 here, whereas Minecraft tries the selected slot and off hand
        // first.
        for (int i = 0; i < SIZE && !stack.isEmpty(); i++) {
            ItemStack slot = items.get(i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                if (moved > 0) {
                    slot.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int i = 0; i < SIZE && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(i, stack.copyWithCount(moved));
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
