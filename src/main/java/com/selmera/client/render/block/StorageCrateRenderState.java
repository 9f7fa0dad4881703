package com.selmera.client.render.block;

import com.selmera.entity.ChestVariant;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.Direction;

/**
 * Per-frame state for {@link StorageCrateRenderer}. Carries the base, lid and full item models
 * (depending on the contained chest variant) plus the animated openness so the
 * lid is rotated with a single matrix transform while we still benefit from vanilla's
 * model pipeline.
 */
public class StorageCrateRenderState extends BlockEntityRenderState {
    /** 0 = closed, 1 = fully open. */
    public float openness;
    /**
     * These defaults are overwritten on every extractRenderState call.
     */
    public Direction facing = Direction.NORTH;
    public ChestVariant variant = ChestVariant.WOOD;
    /**
     * The states are final and reused across frames. The renderer clears and refills them on each
     * extraction.
     */
    public final ItemStackRenderState baseItem = new ItemStackRenderState();
    public final ItemStackRenderState lidItem = new ItemStackRenderState();
    public final ItemStackRenderState fullItem = new ItemStackRenderState();
}
