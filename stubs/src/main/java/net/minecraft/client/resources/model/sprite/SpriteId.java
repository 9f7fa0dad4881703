// Stand-in for Minecraft: a texture named in an atlas; no atlas lookups.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public record SpriteId(Identifier texture) {
}
