// Stand-in for Minecraft: the entity a shape is asked for, only as a parameter type.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
