/*
 * Implements the storage crate block for all three variants: a horizontally facing block whose
 * shape and codec depend on its ChestVariant and whose contents live in a StorageCrateBlockEntity.
 * The block draws no model itself and ticks only on the client, to animate the lid. Using it on
 * the server opens the crate as a menu. An ender crate opened by a ServerPlayer instead opens a
 * four-row chest menu over an EnderCrateContainer built from the crate and that player.
 * Comparators read the fill level from the block entity.
 */
package com.selmera.block;

import com.selmera.entity.ChestVariant;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class StorageCrateBlock extends BaseEntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * Boxes are in pixels (0 to 16) for a north-facing crate; every other facing is a rotation of
     * these.
     */
    private static final VoxelShape WOOD_NORTH = Block.box(1.25, 0.5, 0.75, 15.25, 12.75, 14.75);
    private static final VoxelShape COPPER_NORTH = Block.box(1.0, 0.5, 0.75, 15.25, 12.75, 14.75);
    private static final VoxelShape ENDER_NORTH = Block.box(1.0, 0.5, 0.75, 15.25, 14.55, 14.75);

    private final ChestVariant variant;
    private final MapCodec<StorageCrateBlock> codec;
    private final VoxelShape shapeNorth;
    private final VoxelShape shapeSouth;
    private final VoxelShape shapeWest;
    private final VoxelShape shapeEast;

    /**
     * Computes one shape per facing up front, so shape lookups do no rotation work. The codec
     * rebuilds a block with the same variant, and the default state faces north.
     */
    public StorageCrateBlock(ChestVariant variant, BlockBehaviour.Properties properties) {
        super(properties);
        this.variant = variant;
        this.codec = simpleCodec(props -> new StorageCrateBlock(variant, props));
        this.shapeNorth = shapeFor(variant);
        this.shapeSouth = Shapes.rotate(shapeNorth, Rotation.CLOCKWISE_180.rotation());
        this.shapeWest = Shapes.rotate(shapeNorth, Rotation.COUNTERCLOCKWISE_90.rotation());
        this.shapeEast = Shapes.rotate(shapeNorth, Rotation.CLOCKWISE_90.rotation());
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    /**
     * The switch has no default, so every ChestVariant constant needs a case here.
     */
    private static VoxelShape shapeFor(ChestVariant variant) {
        return switch (variant) {
            case WOOD -> WOOD_NORTH;
            case COPPER -> COPPER_NORTH;
            case ENDER -> ENDER_NORTH;
        };
    }

    public ChestVariant variant() {
        return this.variant;
    }

    /**
     * FACING holds only horizontal directions, so the default branch covers north.
     */
    private VoxelShape shape(BlockState state) {
        return switch (state.getValue(FACING)) {
            case SOUTH -> this.shapeSouth;
            case WEST -> this.shapeWest;
            case EAST -> this.shapeEast;
            default -> this.shapeNorth;
        };
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape(state);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape(state);
    }

    /**
     * An empty occlusion shape keeps neighbouring faces drawn around the partial crate.
     */
    @Override
    protected VoxelShape getOcclusionShape(BlockState state) {
        return Shapes.empty();
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return this.codec;
    }

    /**
     * INVISIBLE makes normal chunk rendering skip the block's model.
     */
    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StorageCrateBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the client gets a ticker, for the lid animation; the server gets null and does no
        // per-tick work. The helper also returns null if the type isn't the crate type.
        return level.isClientSide()
                ? createTickerHelper(type, SelmeraBlockEntities.STORAGE_CRATE, StorageCrateBlockEntity::lidAnimateTick)
                : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Menus open only on the server and only if a crate block entity sits at pos; both sides
        // return SUCCESS, so the client also treats the click as handled.
        if (level instanceof ServerLevel && level.getBlockEntity(pos) instanceof StorageCrateBlockEntity crate) {
            // An ender crate opened by a ServerPlayer gets a 9x4 chest menu (4 rows) over an
            // EnderCrateContainer for that player; every other case opens the crate block entity
            // as its own menu provider.
            if (this.variant == ChestVariant.ENDER && player instanceof ServerPlayer serverPlayer) {
                player.openMenu(new SimpleMenuProvider(
                        (syncId, inv, opener) -> new ChestMenu(MenuType.GENERIC_9x4, syncId, inv, new EnderCrateContainer(crate, serverPlayer), 4),
                        Component.translatable("container.selmera.ender_storage_crate")
                ));
            } else {
                player.openMenu(crate);
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // Tells neighbours after removal, so comparators reading this crate refresh.
        Containers.updateNeighboursAfterDestroy(state, level, pos);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    /**
     * Comparator output comes from the vanilla fill-level formula over the crate's slots, from 0
     * to 15; a missing or different block entity gives 0.
     */
    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
        if (level.getBlockEntity(pos) instanceof StorageCrateBlockEntity crate) {
            return AbstractContainerMenu.getRedstoneSignalFromContainer(crate);
        }
        return 0;
    }

    /**
     * Faces the placing player: someone looking north places a crate facing south.
     */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    /**
     * The mirror is turned into a rotation of the current facing: LEFT_RIGHT turns a north-facing
     * crate south but leaves an east-facing one unchanged.
     */
    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
