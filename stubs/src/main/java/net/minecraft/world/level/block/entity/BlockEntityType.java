// Stand-in for Minecraft: a block entity kind; blocks make their own block entities, so no factory is kept.
package net.minecraft.world.level.block.entity;

public final class BlockEntityType<T extends BlockEntity> {
}
