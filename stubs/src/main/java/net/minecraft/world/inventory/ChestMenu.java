// Stand-in for Minecraft: a chest menu of rows x 9 container slots; the player's own slots are not part of it.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int rows;

    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
        super(type, containerId);
        this.container = container;
        this.rows = rows;
        container.startOpen(inventory.player);
    }

    public Container getContainer() {
        return container;
    }

    public int getRowCount() {
        return rows;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }
}
