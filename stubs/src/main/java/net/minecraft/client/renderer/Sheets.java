// Stand-in for Minecraft: the chest sprites the mod picks; only single chests.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.ChestType;

public final class Sheets {
    public static final ChestSprites CHEST_REGULAR = new ChestSprites("normal");
    public static final CopperChestSprites CHEST_COPPER = new CopperChestSprites(new ChestSprites("copper"));
    public static final SpriteId ENDER_CHEST_LOCATION = new ChestSprites("ender").select(ChestType.SINGLE);

    private Sheets() {
    }

    public record ChestSprites(String name) {
        public SpriteId select(ChestType type) {
            // The type is ignored; Minecraft gives double-chest halves their own left and right
            // sprites.
            return new SpriteId(Identifier.withDefaultNamespace("entity/chest/" + name));
        }
    }

    public record CopperChestSprites(ChestSprites unaffected) {
    }
}
