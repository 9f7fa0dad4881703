// Stand-in for Minecraft: a source of sprites; sprites are named, never loaded.
package net.minecraft.client.resources.model.sprite;

public interface SpriteGetter {
}
