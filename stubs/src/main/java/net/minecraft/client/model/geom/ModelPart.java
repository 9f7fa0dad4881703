// Stand-in for Minecraft: a baked model layer, known by name; no cubes.
package net.minecraft.client.model.geom;

public record ModelPart(String name) {
}
