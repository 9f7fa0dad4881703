package com.selmera.block;

import com.selmera.data.SelmeraWorldData;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * One player's 36 ender slots seen through an ender crate. The items live in the world data, so
 * every ender crate shows the same slots to that player and no one else.
 */
public class EnderCrateContainer implements Container {
    private final StorageCrateBlockEntity crate;
    private final ServerPlayer player;
    private final NonNullList<ItemStack> items;

    public EnderCrateContainer(StorageCrateBlockEntity crate, ServerPlayer player) {
        this.crate = crate;
        this.player = player;
        this.items = data().enderItems(player.getUUID());
    }

    private SelmeraWorldData data() {
        return SelmeraWorldData.get(this.player.level().getServer());
    }

    @Override
    public int getContainerSize() {
        return this.items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return this.items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        this.items.set(slot, stack);
        setChanged();
    }

    @Override
    public void setChanged() {
        data().setEnderItems(this.player.getUUID(), this.player.getScoreboardName(), this.items);
    }

    @Override
    public void startOpen(Player opener) {
        this.crate.startOpen(opener);
    }

    @Override
    public void stopOpen(Player opener) {
        // Written once more on close, for changes made to a stack in place.
        setChanged();
        this.crate.stopOpen(opener);
    }
}
