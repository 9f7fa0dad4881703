/*
 * Block entity of a 27-slot storage crate: it stores and saves the items, builds a 9x3 chest menu,
 * and counts viewers to drive sounds and the lid. startOpen and stopOpen change the count, play
 * the variant's sound on the first open and the last close, and broadcast the count as a block
 * event. On clients triggerEvent stores that count, lidAnimateTick moves openness toward open or
 * shut each tick, and getOpenNess blends the last two ticks for drawing.
 */
package com.selmera.block;

import com.selmera.entity.ChestVariant;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class StorageCrateBlockEntity extends BaseContainerBlockEntity {
    /** Block event id carrying the number of players that have the crate open. */
    private static final int EVENT_OPEN_COUNT = 1;
    /**
     * Largest change of openness in one tick, so a full swing from 0 to 1 takes 10 ticks.
     */
    private static final float LID_SPEED = 0.1F;

    /**
     * Sized to match the 27 that getContainerSize reports.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);
    /**
     * On the server the number of current viewers; on clients the last count received through the
     * block event.
     */
    private int openCount;
    private float openness;
    /**
     * Openness at the previous tick, kept for interpolation between ticks.
     */
    private float oOpenness;

    public StorageCrateBlockEntity(BlockPos pos, BlockState state) {
        super(SelmeraBlockEntities.STORAGE_CRATE, pos, state);
    }

    public ChestVariant variant() {
        // The cast expects the block to be a StorageCrateBlock, whose variant supplies the open
        // and close sounds.
        return ((StorageCrateBlock) getBlockState().getBlock()).variant();
    }

    @Override
    public int getContainerSize() {
        return 27;
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return this.items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    protected Component getDefaultName() {
        // For a block registered as wooden_storage_crate the key becomes
        // container.selmera.wooden_storage_crate.
        return Component.translatable("container.selmera." + BuiltInRegistries.BLOCK.getKey(getBlockState().getBlock()).getPath());
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        // Three rows of nine give the 27 slots of getContainerSize.
        return new ChestMenu(MenuType.GENERIC_9x3, containerId, inventory, this, 3);
    }

    // Ender crate views call these too, so every viewer of the crate moves its lid.
    @Override
    public void startOpen(ContainerUser user) {
        // The post-increment compares the old value, so only the change from 0 to 1 plays a sound;
        // a second viewer going from 1 to 2 is silent.
        if (this.openCount++ == 0) {
            playSound(variant().openSound());
        }
        sendOpenCount();
    }

    @Override
    public void stopOpen(ContainerUser user) {
        // The pre-decrement compares the new value, so the close sound plays only when the last
        // viewer leaves (1 to 0).
        if (--this.openCount == 0) {
            playSound(variant().closeSound());
        }
        sendOpenCount();
    }

    private void playSound(SoundEvent sound) {
        this.level.playSound(null, this.worldPosition, sound, SoundSource.BLOCKS, 0.5F, 1.0F);
    }

    // Clients learn the count through the block event and move the lid from it.
    private void sendOpenCount() {
        // Sent on every change, not only at zero, so clients always hold the exact viewer count.
        this.level.blockEvent(this.worldPosition, getBlockState().getBlock(), EVENT_OPEN_COUNT, this.openCount);
    }

    @Override
    public boolean triggerEvent(int id, int param) {
        if (id == EVENT_OPEN_COUNT) {
            // The received count replaces the local one; returning true marks the event as
            // handled.
            this.openCount = param;
            return true;
        }
        return super.triggerEvent(id, param);
    }

    public static void lidAnimateTick(Level level, BlockPos pos, BlockState state, StorageCrateBlockEntity crate) {
        crate.oOpenness = crate.openness;
        float target = crate.openCount > 0 ? 1.0F : 0.0F;
        // Clamping the remaining difference lets the last step land exactly on the target: from
        // 0.95 toward 1 the step is 0.05, not 0.1.
        crate.openness += Mth.clamp(target - crate.openness, -LID_SPEED, LID_SPEED);
    }

    public float getOpenNess(float partialTicks) {
        // partialTicks runs from 0 to 1 between ticks; with 0.3 last tick and 0.4 now, 0.5 gives
        // 0.35.
        return Mth.lerp(partialTicks, this.oOpenness, this.openness);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A fresh list means slots missing from the saved data load empty instead of keeping
        // earlier stacks.
        this.items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, this.items);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, this.items);
    }
}
