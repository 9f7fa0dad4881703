// Stand-in for Minecraft: a registered particle kind.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
