package com.selmera.client.render.entity;

import com.selmera.entity.ChestVariant;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.Direction;

/** Render-thread snapshot of a loot chest entity for one frame. */
public class LootChestRenderState extends EntityRenderState {

    /** Lid openness at the interpolated partial tick. */
    public float openness;
    /** Interpolated body yaw in degrees. */
    public float yRot;
    /** Facing derived each frame from {@link #yRot} for the vanilla chest path. */
    public Direction facing = Direction.SOUTH;
    /** Which chest model to draw — decides custom case vs vanilla fallback. */
    public ChestVariant variant = ChestVariant.WOOD;
    /** Flight spin in degrees, applied while the lid is closed. */
    public float flightSpinDegrees;
    /** True once the reveal has finished. */
    public boolean reelFinished;
    /** Linger tick counter; eases in the reward shown inside the chest. */
    public int lingerTicks;
    /** Interpolated despawn progress; shrinks the chest and the reward away. */
    public float despawnProgress;

    /** Full-case model, used for bounds and as the fallback. */
    public final ItemStackRenderState item = new ItemStackRenderState();
    /** Base-only model. */
    public final ItemStackRenderState baseItem = new ItemStackRenderState();
    /** Lid-only model. */
    public final ItemStackRenderState lidItem = new ItemStackRenderState();
    /** Reward shown inside the opened chest after the reveal finishes. */
    public final ItemStackRenderState rewardItem = new ItemStackRenderState();
}
