// Stand-in for Minecraft: a block entity factory; the blocks it is valid on are not checked.
package net.minecraft.world.level.block.entity;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {
    private final BiFunction<BlockPos, BlockState, T> factory;

    public BlockEntityType(BiFunction<BlockPos, BlockState, T> factory) {
        this.factory = factory;
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.apply(pos, state);
    }
}
