// Stand-in for Minecraft: an open menu; no slots, clicks or syncing.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.containerId = containerId;
    }

    public void removed(Player player) {
    }

    /** 0 when empty, else 1 + fullness * 14, fullness being the mean of count / max stack size over the slots. */
    public static int getRedstoneSignalFromContainer(Container container) {
        float fullness = 0.0F;
        boolean any = false;
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty()) {
                fullness += (float) stack.getCount() / stack.getMaxStackSize();
                any = true;
            }
        }
        return any ? 1 + (int) (fullness / container.getContainerSize() * 14.0F) : 0;
    }
}
