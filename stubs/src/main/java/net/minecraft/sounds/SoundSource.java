// Stand-in for Minecraft: sound categories the mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, BLOCKS, PLAYERS, NEUTRAL
}
