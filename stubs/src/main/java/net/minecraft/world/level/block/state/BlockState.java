// Stand-in for Minecraft: a block with its property values; states are made on demand, not cached.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public Collection<Property<?>> getProperties() {
        return values.keySet();
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        // A property the state lacks gives null here, where Minecraft throws.
        return (T) values.get(property);
    }

    /**
     * Accepts a property the block lacks or a value outside its possible values, where Minecraft
     * throws; the result is a new object, and two states with the same values are neither == nor
     * equal here.
     */
    public <T, V extends T> BlockState setValue(Property<T> property, V value) {
        Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public BlockState rotate(Rotation rotation) {
        return block.rotate(this, rotation);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    /** The comparator signal; 0 for blocks without one. */
    public int getAnalogOutputSignal(Level level, BlockPos pos, Direction direction) {
        return block.hasAnalogOutputSignal(this) ? block.getAnalogOutputSignal(this, level, pos, direction) : 0;
    }

    @Override
    public String toString() {
        return BuiltInRegistries.BLOCK.getKey(block) + values.entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + e.getValue().toString().toLowerCase())
                .collect(Collectors.joining(",", "[", "]"));
    }
}
