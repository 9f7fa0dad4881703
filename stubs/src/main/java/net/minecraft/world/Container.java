// Stand-in for Minecraft: a fixed number of item slots; no item removal helpers, no validity checks.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    void setChanged();

    default void startOpen(Player player) {
    }

    default void stopOpen(Player player) {
    }
}
