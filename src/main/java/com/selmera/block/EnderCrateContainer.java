/*
 * Shows one player's ender item list, kept in the shared world data, as a Container for a storage
 * crate's menu, and passes open, close and reach checks on to the crate block entity. The
 * constructor fetches the list by the player's UUID once, and the view then reads and edits that
 * same list. Each change writes the whole list back through setEnderItems, and stopOpen writes it
 * once more. Opening and closing go to the crate, so its lid and sounds follow ender viewers as
 * well.
 */
package com.selmera.block;

import com.selmera.data.SelmeraWorldData;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * One player's 36 ender slots seen through an ender crate. The items live in the world data, so
 * every ender crate shows the same slots to that player and no one else.
 */
public class EnderCrateContainer implements Container {
    /**
     * Used only for reach checks and the lid and sound count; the crate's own 27 items are never
     * read or written here.
     */
    private final StorageCrateBlockEntity crate;
    private final ServerPlayer player;
    private final NonNullList<ItemStack> items;

    public EnderCrateContainer(StorageCrateBlockEntity crate, ServerPlayer player) {
        this.crate = crate;
        this.player = player;
        // The slot count comes from this list's size, so getContainerSize follows whatever
        // enderItems returns.
        this.items = data().enderItems(player.getUUID());
    }

    private SelmeraWorldData data() {
        // Looked up on each call through the player's server rather than kept in a field.
        return SelmeraWorldData.get(this.player.level().getServer());
    }

    @Override
    public int getContainerSize() {
        return this.items.size();
    }

    @Override
    public boolean isEmpty() {
        return this.items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return this.items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = ContainerHelper.removeItem(this.items, slot, amount);
        setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Unlike removeItem this does not call setChanged, so the change reaches world data at the
        // next write, at the latest when the menu closes.
        return ContainerHelper.takeItem(this.items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        this.items.set(slot, stack);
        setChanged();
    }

    @Override
    public void setChanged() {
        // The full list is written under the UUID together with the player's current scoreboard
        // name.
        data().setEnderItems(this.player.getUUID(), this.player.getScoreboardName(), this.items);
    }

    @Override
    public boolean stillValid(Player player) {
        // Reach is judged against the crate block entity, not the player's own position in world
        // data.
        return Container.stillValidBlockEntity(this.crate, player);
    }

    @Override
    public void clearContent() {
        // NonNullList.clear fills every slot with the empty stack and keeps the size, so the slot
        // count does not change.
        this.items.clear();
        setChanged();
    }

    @Override
    public void startOpen(ContainerUser opener) {
        this.crate.startOpen(opener);
    }

    @Override
    public void stopOpen(ContainerUser opener) {
        // Written once more on close, for changes made to a stack in place.
        setChanged();
        this.crate.stopOpen(opener);
    }
}
