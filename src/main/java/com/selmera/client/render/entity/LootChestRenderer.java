/*
 * Turns a loot chest entity into draw calls for each frame. extractRenderState copies the entity's
 * interpolated motion, its variant and its reveal progress into a LootChestRenderState, and
 * resolves item models for the case, its base, its lid and the reward. submit then reads only that
 * state. Custom variants are drawn as separate base and lid item models so the lid can hinge on
 * its own pose, with the reward floating inside; otherwise a vanilla chest model with a variant
 * sprite is drawn. Case stacks are created on first use and kept in per-variant fields for reuse
 * across frames.
 */
package com.selmera.client.render.entity;

import com.selmera.entity.ChestVariant;
import com.selmera.entity.LootChestEntity;
import com.selmera.item.SelmeraItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Consumer;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.object.chest.ChestModel;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.ChestRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/** Renders the {@link LootChestEntity} as the custom case pieces or a
 *  vanilla chest fallback. */
public class LootChestRenderer extends EntityRenderer<LootChestEntity, LootChestRenderState> {

    /**
     * Vanilla chest geometry baked once from the standard chest layer, used only by the vanilla
     * path.
     */
    private final ChestModel chestModel;
    private final SpriteGetter sprites;
    private final ItemModelResolver itemModelResolver;

    // Item stacks built lazily, per variant.
    @Nullable private ItemStack woodenCaseStack;
    @Nullable private ItemStack woodenBaseStack;
    @Nullable private ItemStack woodenLidStack;
    @Nullable private ItemStack copperCaseStack;
    @Nullable private ItemStack copperBaseStack;
    @Nullable private ItemStack copperLidStack;
    @Nullable private ItemStack enderCaseStack;
    @Nullable private ItemStack enderBaseStack;
    @Nullable private ItemStack enderLidStack;

    public LootChestRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Shadow radius of half a block under the chest.
        this.shadowRadius = 0.5F;
        this.chestModel = new ChestModel(ctx.bakeLayer(ModelLayers.CHEST));
        this.sprites = ctx.getSprites();
        this.itemModelResolver = ctx.getItemModelResolver();
    }

    @Override
    public LootChestRenderState createRenderState() {
        return new LootChestRenderState();
    }

    @Override
    public void extractRenderState(LootChestEntity entity, LootChestRenderState state, float partialTick) {
        // Called first so inherited fields such as lightCoords, ageInTicks and outlineColor, which
        // every submit method below reads, are filled for this frame.
        super.extractRenderState(entity, state, partialTick);
        state.openness = entity.getOpenness(partialTick);
        state.yRot = entity.getYRot(partialTick);
        // Snaps the interpolated yaw to the nearest horizontal direction; only the vanilla path
        // uses it, while the custom path rotates by the exact yRot.
        state.facing = Direction.fromYRot(state.yRot);
        state.variant = entity.getChestVariant();
        state.flightSpinDegrees = entity.getFlightSpinDegrees(partialTick);
        state.reelFinished = entity.hasReelFinished();
        state.lingerTicks = entity.getLingerTicks();
        state.despawnProgress = entity.getDespawnProgress(partialTick);
        // All four item states are cleared before being refilled, so a variant with no case items
        // or an empty reward does not keep the previous frame's models.
        state.item.clear();
        state.baseItem.clear();
        state.lidItem.clear();
        state.rewardItem.clear();
        // Each lookup returns null for a variant outside the switch, which leaves the matching
        // state empty.
        ItemStack full = fullStackFor(state.variant);
        ItemStack base = baseStackFor(state.variant);
        ItemStack lid = lidStackFor(state.variant);
        if (full != null) this.itemModelResolver.updateForNonLiving(state.item, full, ItemDisplayContext.FIXED, entity);
        if (base != null) this.itemModelResolver.updateForNonLiving(state.baseItem, base, ItemDisplayContext.FIXED, entity);
        if (lid != null) this.itemModelResolver.updateForNonLiving(state.lidItem, lid, ItemDisplayContext.FIXED, entity);
        ItemStack reward = entity.getRewardStack();
        if (!reward.isEmpty()) {
            // The reward is resolved in the GROUND display context, while the case pieces use
            // FIXED.
            this.itemModelResolver.updateForNonLiving(state.rewardItem, reward, ItemDisplayContext.GROUND, entity);
        }
    }

    @Override
    public void submit(LootChestRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        // Push and pop keep the chest transforms local, so super.submit receives the pose stack
        // exactly as it was passed in.
        poseStack.pushPose();
        if (usesCustomModel(state.variant)) {
            submitCustomCase(state, poseStack, collector);
        } else {
            submitVanillaChest(state, poseStack, collector);
        }
        poseStack.popPose();
        super.submit(state, poseStack, collector, cameraState);
    }

    /**
     * Chooses between the item-model case and the vanilla chest model.
     */
    private static boolean usesCustomModel(ChestVariant variant) {
        return variant == ChestVariant.WOOD || variant == ChestVariant.COPPER || variant == ChestVariant.ENDER;
    }

    // Lazily cached stacks, keyed by variant.

    @Nullable
    private ItemStack fullStackFor(ChestVariant v) {
        // Each case reads its cached field and, on first use, stores the new stack back into it
        // through the setter lambda.
        return switch (v) {
            case WOOD -> stack(woodenCaseStack, SelmeraItems.WOODEN_CASE, s -> woodenCaseStack = s);
            case COPPER -> stack(copperCaseStack, SelmeraItems.COPPER_CASE, s -> copperCaseStack = s);
            case ENDER -> stack(enderCaseStack, SelmeraItems.ENDER_CASE, s -> enderCaseStack = s);
            default -> null;
        };
    }

    @Nullable
    private ItemStack baseStackFor(ChestVariant v) {
        return switch (v) {
            case WOOD -> stack(woodenBaseStack, SelmeraItems.WOODEN_CASE_BASE, s -> woodenBaseStack = s);
            case COPPER -> stack(copperBaseStack, SelmeraItems.COPPER_CASE_BASE, s -> copperBaseStack = s);
            case ENDER -> stack(enderBaseStack, SelmeraItems.ENDER_CASE_BASE, s -> enderBaseStack = s);
            default -> null;
        };
    }

    @Nullable
    private ItemStack lidStackFor(ChestVariant v) {
        return switch (v) {
            case WOOD -> stack(woodenLidStack, SelmeraItems.WOODEN_CASE_LID, s -> woodenLidStack = s);
            case COPPER -> stack(copperLidStack, SelmeraItems.COPPER_CASE_LID, s -> copperLidStack = s);
            case ENDER -> stack(enderLidStack, SelmeraItems.ENDER_CASE_LID, s -> enderLidStack = s);
            default -> null;
        };
    }

    /**
     * Returns the cached stack when present; otherwise builds one from the item and hands it to
     * store, so later calls for the same variant reuse it.
     */
    private static ItemStack stack(@Nullable ItemStack cached, Item item, Consumer<ItemStack> store) {
        if (cached == null) {
            cached = new ItemStack(item);
            store.accept(cached);
        }
        return cached;
    }

    /** The custom two-piece case: the base stays as the floor anchor and the
     *  lid hinges open on its own pose. Falls back to the full case model when
     *  either piece is missing. */
    private void submitCustomCase(LootChestRenderState state, PoseStack poseStack, SubmitNodeCollector collector) {
        // Both pieces are needed for the hinged lid; without them, the full model is drawn if it
        // exists, and nothing is drawn otherwise.
        if (state.baseItem.isEmpty() || state.lidItem.isEmpty()) {
            if (!state.item.isEmpty()) submitFullFallback(state, poseStack, collector);
            return;
        }
        // Orient the whole assembly toward the facing (yaw turns about +Y).
        poseStack.mulPose(Axis.YP.rotationDegrees(-state.yRot + 180.0F));
        // Bounds of the full model are preferred for grounding and spin centres, with the base
        // bounds standing in when the full model is empty.
        AABB fullBounds = state.item.isEmpty()
                ? state.baseItem.getModelBoundingBox()
                : state.item.getModelBoundingBox();
        AABB baseBounds = state.baseItem.getModelBoundingBox();
        AABB lidBounds = state.lidItem.getModelBoundingBox();
        // Lifts the model so its lowest point sits 0.02 above the entity origin; a minY of -0.5
        // gives a lift of 0.52.
        float groundLift = -(float) fullBounds.minY + 0.02F;
        poseStack.translate(0.0F, groundLift, 0.0F);

        // Despawn: the chest rises, shrinks and spins around its own centre.
        float despawn = Mth.clamp(state.despawnProgress, 0.0F, 1.0F);
        // Progress is squared, so the effect starts slowly: at 0.5, pop is 0.25, scale is 0.77,
        // rise is 0.1375 and spin is 35 degrees; at 1, scale is 0.08, rise is 0.55 and spin is 140
        // degrees.
        if (despawn > 0.001F) {
            float cy = (float) ((fullBounds.minY + fullBounds.maxY) * 0.5);
            float pop = despawn * despawn;
            float shrink = 1.0F - pop * 0.92F;
            poseStack.translate(0.0F, cy + pop * 0.55F, 0.0F);
            poseStack.scale(shrink, shrink, shrink);
            poseStack.mulPose(Axis.YP.rotationDegrees(pop * 140.0F));
            poseStack.translate(0.0F, -cy, 0.0F);
        }

        // Tumbles only while the lid is effectively shut; a spin of 100 degrees gives 55 degrees
        // about X and 35 about Z, pivoting on the model's vertical centre.
        if (state.flightSpinDegrees > 0.5F && state.openness < 0.01F) {
            float spinY = (float) ((fullBounds.minY + fullBounds.maxY) * 0.5);
            poseStack.translate(0.0F, spinY, 0.0F);
            poseStack.mulPose(Axis.XP.rotationDegrees(state.flightSpinDegrees * 0.55F));
            poseStack.mulPose(Axis.ZP.rotationDegrees(state.flightSpinDegrees * 0.35F));
            poseStack.translate(0.0F, -spinY, 0.0F);
        }

        // The base is drawn before the lid's hinge rotation is pushed.
        state.baseItem.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY,
                state.outlineColor);

        // Openness is clamped so the lid angle stays between 0 and 90 degrees.
        float open = Mth.clamp(state.openness, 0.0F, 1.0F);
        poseStack.pushPose();
        if (open > 0.001F) {
            float hingeX = (float) ((lidBounds.minX + lidBounds.maxX) * 0.5);
            float hingeY = (float) baseBounds.maxY;
            float lidDepth = (float) (lidBounds.maxZ - lidBounds.minZ);
            // Hinge sits at 92% of the lid's depth along Z, on top of the base.
            float hingeZ = (float) lidBounds.minZ + lidDepth * 0.92F;
            // Translating to the hinge, rotating, then translating back pivots the lid on that
            // point; a lid spanning Z 0 to 1 hinges at Z 0.92 on the top of the base.
            poseStack.translate(hingeX, hingeY, hingeZ);
            poseStack.mulPose(Axis.XP.rotationDegrees(open * 90.0F));
            poseStack.translate(-hingeX, -hingeY, -hingeZ);
        }
        state.lidItem.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY,
                state.outlineColor);
        // Popping drops only the hinge rotation; the reward still inherits the yaw, ground lift,
        // despawn and flight transforms.
        poseStack.popPose();

        submitRewardInside(state, poseStack, collector, baseBounds, open);
    }

    /** Once the reveal has finished, the won item rises, bobs and spins inside
     *  the opened chest. It grows in with the linger counter and shrinks away
     *  with the despawn progress. */
    private void submitRewardInside(LootChestRenderState state, PoseStack poseStack,
            SubmitNodeCollector collector, AABB baseBounds, float open) {
        // The reward appears only after the reveal has finished and only when a reward model was
        // resolved.
        if (state.rewardItem.isEmpty() || !state.reelFinished) return;
        // Ease in over the first 6 linger ticks.
        float rise = Mth.clamp(state.lingerTicks / 6.0F, 0.0F, 1.0F);
        // Ease-out curve: 3 linger ticks give 0.5, then 1 - 0.25 = 0.75; from 6 ticks onward it
        // stays at 1.
        rise = 1.0F - (1.0F - rise) * (1.0F - rise);
        // At zero linger ticks rise is 0, so nothing is drawn until the counter advances.
        if (rise <= 0.02F) return;
        float fade = Mth.clamp(state.despawnProgress, 0.0F, 1.0F);
        // With a full rise and despawn progress 0.5, the scale is 0.82 × 0.5 = 0.41.
        float presence = rise * (1.0F - fade);

        float cx = (float) ((baseBounds.minX + baseBounds.maxX) * 0.5);
        float cz = (float) ((baseBounds.minZ + baseBounds.maxZ) * 0.5);
        // Reference floor at 35% of the base's height, measured from its bottom.
        float floorY = (float) (baseBounds.minY + (baseBounds.maxY - baseBounds.minY) * 0.35);
        // The lift spans 55% to 90% of the base's height as the rise goes from 0 to 1.
        float baseHeight = (float) (baseBounds.maxY - baseBounds.minY);
        float lift = baseHeight * (0.55F + 0.35F * rise);
        // Bob amplitude is 0.045 at full rise and repeats about every 35 ticks.
        float bob = Mth.sin(state.ageInTicks * 0.18F) * 0.045F * rise;

        poseStack.pushPose();
        poseStack.translate(cx, floorY + lift + bob, cz);
        // Turns 5.5 degrees per tick, so one full turn takes about 65 ticks.
        poseStack.mulPose(Axis.YP.rotationDegrees(state.ageInTicks * 5.5F));
        // Scaling is applied after the despawn scale already on the stack, so the reward shrinks
        // by both.
        float s = 0.82F * presence;
        poseStack.scale(s, s, s);
        state.rewardItem.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY,
                state.outlineColor);
        poseStack.popPose();
    }

    /** Single full-case model if the two-part snapshot is empty. */
    private void submitFullFallback(LootChestRenderState state, PoseStack poseStack, SubmitNodeCollector collector) {
        // Same yaw and ground lift as the two-piece path, taken from the full model's bounds.
        poseStack.mulPose(Axis.YP.rotationDegrees(-state.yRot + 180.0F));
        AABB bounds = state.item.getModelBoundingBox();
        float groundLift = -(float) bounds.minY + 0.02F;
        poseStack.translate(0.0F, groundLift, 0.0F);
        float open = Mth.clamp(state.openness, 0.0F, 1.0F);
        if (open > 0.001F) {
            // With a single mesh the whole model tilts, up to 55 degrees, about an axis on its
            // back edge at 70% of its height.
            float hingeY = (float) (bounds.minY + (bounds.maxY - bounds.minY) * 0.7);
            float hingeZ = (float) bounds.maxZ;
            poseStack.translate(0.0F, hingeY, hingeZ);
            poseStack.mulPose(Axis.XP.rotationDegrees(open * 55.0F));
            poseStack.translate(0.0F, -hingeY, -hingeZ);
        }
        state.item.submit(poseStack, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
    }

    private void submitVanillaChest(LootChestRenderState state, PoseStack poseStack, SubmitNodeCollector collector) {
        // Rotates by the snapped facing through the vanilla chest transform rather than by the
        // exact yaw.
        poseStack.mulPose(ChestRenderer.modelTransformation(state.facing));
        SpriteId sprite = spriteFor(state.variant);
        // Openness is passed unclamped here, and the chest model applies it to the lid itself.
        collector.submitModel(this.chestModel, state.openness, poseStack, state.lightCoords,
                OverlayTexture.NO_OVERLAY, -1, sprite, this.sprites, 0, null);
    }

    /**
     * The switch has no default, so each ChestVariant constant must map to a sprite; copper uses
     * the unaffected entry of its set.
     */
    private static SpriteId spriteFor(ChestVariant variant) {
        return switch (variant) {
            case WOOD -> Sheets.CHEST_REGULAR.select(ChestType.SINGLE);
            case COPPER -> Sheets.CHEST_COPPER.unaffected().select(ChestType.SINGLE);
            case ENDER -> Sheets.ENDER_CHEST_LOCATION;
        };
    }
}
