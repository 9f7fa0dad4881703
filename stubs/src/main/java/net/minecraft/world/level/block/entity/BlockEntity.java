// Stand-in for Minecraft: a block entity at a position in a level; no components, no sync packets.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    /**
     * Fixed at creation with no setter, unlike Minecraft's, so a block entity sees a new state
     * only when Level.setBlock makes a new one.
     */
    private final BlockState blockState;
    @Nullable
    protected Level level;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    @Nullable
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public void setChanged() {
    }

    /** A block event sent through the level; true when it was handled. */
    public boolean triggerEvent(int id, int param) {
        return false;
    }

    public void setRemoved() {
    }

    protected void loadAdditional(ValueInput input) {
    }

    protected void saveAdditional(ValueOutput output) {
    }

    public final void loadWithComponents(ValueInput input) {
        loadAdditional(input);
    }

    public void saveWithoutMetadata(ValueOutput output) {
        saveAdditional(output);
    }
}
