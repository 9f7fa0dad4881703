package com.selmera.client.render.block;

import com.selmera.block.StorageCrateBlock;
import com.selmera.block.StorageCrateBlockEntity;
import com.selmera.entity.ChestVariant;
import com.selmera.item.SelmeraItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Consumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Renders a {@link StorageCrateBlock}. The crate has two visual modes:
 *  <ul>
 *    <li>Closed: the single "full" item model is drawn.</li>
 *    <li>Open: the body (base) is drawn as-is and the lid (itself an item model) is rotated
 *        around its hinge by the blockentity's eased openness.</li>
 *  </ul>
 * All pieces are resolved through {@link ItemModelResolver}.
 */
public class StorageCrateRenderer implements BlockEntityRenderer<StorageCrateBlockEntity, StorageCrateRenderState> {
    /**
     * The template stacks below are created once per piece and variant by cache(). No field is
     * ever reset, so each stack is reused for the renderer's lifetime.
     */
    private final ItemModelResolver itemModelResolver;

    /** Cached template ItemStacks for each piece, fed into {@code updateForTopItem}. */
    @Nullable private ItemStack woodenBase;
    @Nullable private ItemStack woodenLid;
    @Nullable private ItemStack woodenFull;
    @Nullable private ItemStack copperBase;
    @Nullable private ItemStack copperLid;
    @Nullable private ItemStack copperFull;
    @Nullable private ItemStack enderBase;
    @Nullable private ItemStack enderLid;
    @Nullable private ItemStack enderFull;

    public StorageCrateRenderer(BlockEntityRendererProvider.Context context) {
        this.itemModelResolver = context.itemModelResolver();
    }

    @Override
    public StorageCrateRenderState createRenderState() {
        return new StorageCrateRenderState();
    }

    @Override
    public void extractRenderState(StorageCrateBlockEntity entity, StorageCrateRenderState state,
                                   float partialTicks, Vec3 cameraPosition,
                                   @Nullable ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(entity, state, partialTicks, cameraPosition, breakProgress);
        // Openness is interpolated by the entity for this frame's partial tick.
        state.openness = entity.getOpenNess(partialTicks);
        // A block state without FACING falls back to NORTH.
        state.facing = entity.getBlockState().hasProperty(StorageCrateBlock.FACING)
                ? entity.getBlockState().getValue(StorageCrateBlock.FACING)
                : Direction.NORTH;
        state.variant = entity.variant();

        Level level = entity.getLevel();
        BlockPos pos = entity.getBlockPos();
        // With no level, lightCoords keeps the value set by the super call.
        if (level != null) {
            // Light is read at the position above the crate and above each of its four horizontal
            // neighbours, and the maximum is kept. The full-bright floor below is applied on top of
            // that.
            int lit = LightCoordsUtil.getLightCoords(level, pos.above());
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                lit = LightCoordsUtil.max(lit, LightCoordsUtil.getLightCoords(level, pos.relative(direction).above()));
            }
            state.lightCoords = LightCoordsUtil.max(lit, LightCoordsUtil.FULL_BRIGHT);
        }

        // Clear first, so models from a previous variant never linger when a stack is missing.
        state.baseItem.clear();
        state.lidItem.clear();
        state.fullItem.clear();
        ItemDisplayContext ctx = ItemDisplayContext.FIXED;
        ItemStack baseStack = baseStack(state.variant);
        ItemStack lidStack = lidStack(state.variant);
        ItemStack fullStack = fullStack(state.variant);
        // The seed comes from the position, so it is stable across frames. The +1 and +2 offsets
        // give each piece its own seed.
        int seed = entity.getBlockPos().hashCode();
        if (baseStack != null) {
            this.itemModelResolver.updateForTopItem(state.baseItem, baseStack, ctx, entity.getLevel(), null, seed);
        }
        if (lidStack != null) {
            this.itemModelResolver.updateForTopItem(state.lidItem, lidStack, ctx, entity.getLevel(), null, seed + 1);
        }
        if (fullStack != null) {
            this.itemModelResolver.updateForTopItem(state.fullItem, fullStack, ctx, entity.getLevel(), null, seed + 2);
        }
    }

    @Override
    public void submit(StorageCrateRenderState state, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        // Translate to the block centre and rotate to match the block's facing.
        poseStack.translate(0.5F, 0.0F, 0.5F);
        // Direction.toYRot: NORTH is 180, giving 0 degrees here, and EAST is 270, giving -90.
        poseStack.mulPose(Axis.YP.rotationDegrees(-state.facing.toYRot() + 180.0F));

        // Order matters. When effectively closed, the full model is drawn. Otherwise the split
        // pieces are drawn if both exist, falling back to the full model. If every model is empty,
        // nothing is drawn.
        float open = Mth.clamp(state.openness, 0.0F, 1.0F);
        if (open < 0.001F && !state.fullItem.isEmpty()) {
            submitFull(state, poseStack, nodeCollector);
        } else if (!state.baseItem.isEmpty() && !state.lidItem.isEmpty()) {
            submitSplit(state, poseStack, nodeCollector, open);
        } else if (!state.fullItem.isEmpty()) {
            submitFull(state, poseStack, nodeCollector);
        }
        // Balances the push above on every branch.
        poseStack.popPose();
    }

    /** Single-piece case drawn from the merged {@code *_case} item model. */
    private void submitFull(StorageCrateRenderState state, PoseStack poseStack, SubmitNodeCollector nodeCollector) {
        AABB bounds = state.fullItem.getModelBoundingBox();
        applyGroundAndScale(poseStack, bounds);
        state.fullItem.submit(poseStack, nodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
    }

    /**
     * Renders the base and the rotated lid. The hinge sits on the top of the base model near
     * the back of the lid, derived from the models' bounding boxes. The lid item itself is
     * drawn as-is: we just rotate the local matrix around the hinge axis.
     */
    private void submitSplit(StorageCrateRenderState state, PoseStack poseStack,
                             SubmitNodeCollector nodeCollector, float open) {
        AABB baseBounds = state.baseItem.getModelBoundingBox();
        AABB lidBounds = state.lidItem.getModelBoundingBox();

        // Ground the split pieces against the full model's bounds, so the crate stays at the same
        // height when switching between modes.
        AABB refBounds = state.fullItem.isEmpty() ? baseBounds : state.fullItem.getModelBoundingBox();
        applyGroundAndScale(poseStack, refBounds);

        state.baseItem.submit(poseStack, nodeCollector, state.lightCoords,
                OverlayTexture.NO_OVERLAY, 0);

        // Hinge: top surface of the base, near the back (+Z) edge of the lid.
        poseStack.pushPose();
        // Below this threshold the lid is drawn unrotated.
        if (open > 0.001F) {
            float hingeX = (float) ((lidBounds.minX + lidBounds.maxX) * 0.5);
            float hingeY = (float) baseBounds.maxY;
            float lidDepth = (float) (lidBounds.maxZ - lidBounds.minZ);
            // Example: with a lid spanning z 0 to 1, the hinge is at z 0.92, near the back edge.
            float hingeZ = (float) lidBounds.minZ + lidDepth * 0.92F;

            // Translate, rotate, translate back: the lid pivots around the hinge point instead of
            // the origin. open = 1 gives 90 degrees about X.
            poseStack.translate(hingeX, hingeY, hingeZ);
            poseStack.mulPose(Axis.XP.rotationDegrees(open * 90.0F));
            poseStack.translate(-hingeX, -hingeY, -hingeZ);
        }
        state.lidItem.submit(poseStack, nodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }

    /** Lifts the model so its bottom face sits on y=0 (block floor). */
    private static void applyGroundAndScale(PoseStack poseStack, AABB bounds) {
        // Example: a model with minY -0.25 is raised by 0.25 so its bottom sits at y = 0.
        float lift = (float) -bounds.minY;
        poseStack.translate(0.0F, lift, 0.0F);
    }

    @Nullable
    private ItemStack baseStack(ChestVariant variant) {
        // The switch has no default, so it must list every ChestVariant to compile.
        return switch (variant) {
            case WOOD -> cache(woodenBase, SelmeraItems.WOODEN_CASE_BASE, s -> woodenBase = s);
            case COPPER -> cache(copperBase, SelmeraItems.COPPER_CASE_BASE, s -> copperBase = s);
            case ENDER -> cache(enderBase, SelmeraItems.ENDER_CASE_BASE, s -> enderBase = s);
        };
    }

    @Nullable
    private ItemStack lidStack(ChestVariant variant) {
        return switch (variant) {
            case WOOD -> cache(woodenLid, SelmeraItems.WOODEN_CASE_LID, s -> woodenLid = s);
            case COPPER -> cache(copperLid, SelmeraItems.COPPER_CASE_LID, s -> copperLid = s);
            case ENDER -> cache(enderLid, SelmeraItems.ENDER_CASE_LID, s -> enderLid = s);
        };
    }

    @Nullable
    private ItemStack fullStack(ChestVariant variant) {
        return switch (variant) {
            case WOOD -> cache(woodenFull, SelmeraItems.WOODEN_CASE, s -> woodenFull = s);
            case COPPER -> cache(copperFull, SelmeraItems.COPPER_CASE, s -> copperFull = s);
            case ENDER -> cache(enderFull, SelmeraItems.ENDER_CASE, s -> enderFull = s);
        };
    }

    /**
     * The first call creates the stack and hands it to store, which writes the matching field.
     * Later calls return the stored stack.
     */
    private static ItemStack cache(@Nullable ItemStack cached, Item item,
                                   Consumer<ItemStack> store) {
        if (cached == null) {
            cached = new ItemStack(item);
            store.accept(cached);
        }
        return cached;
    }
}
