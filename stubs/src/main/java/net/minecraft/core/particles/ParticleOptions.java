// Stand-in for Minecraft: what a particle is; particles are only counted.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
