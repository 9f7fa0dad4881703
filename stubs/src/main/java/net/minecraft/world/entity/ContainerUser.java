// Stand-in for Minecraft: who opens a container (players here); none of its members, as nothing calls them.
package net.minecraft.world.entity;

public interface ContainerUser {
}
