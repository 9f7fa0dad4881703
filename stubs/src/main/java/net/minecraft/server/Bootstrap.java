// Stand-in for Minecraft: loads the vanilla content the mod names before the mod registers its own.
package net.minecraft.server;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        Items.AIR.asItem();
        Blocks.AIR.asItem();
        EntityType.PLAYER.getWidth();
        SoundEvents.CHEST_OPEN.location();
        ParticleTypes.POOF.getType();
    }
}
