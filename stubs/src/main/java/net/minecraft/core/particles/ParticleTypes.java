// Stand-in for Minecraft: the vanilla particle kinds the mod names, registered by id.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final ParticleType<DustParticleOptions> DUST = Registry.register(
            BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace("dust"), new ParticleType<>());
    public static final SimpleParticleType ASH = register("ash");
    public static final SimpleParticleType CLOUD = register("cloud");
    public static final SimpleParticleType CRIT = register("crit");
    public static final SimpleParticleType END_ROD = register("end_rod");
    public static final SimpleParticleType FIREWORK = register("firework");
    public static final SimpleParticleType POOF = register("poof");
    public static final SimpleParticleType PORTAL = register("portal");
    public static final SimpleParticleType REVERSE_PORTAL = register("reverse_portal");
    public static final SimpleParticleType SCRAPE = register("scrape");
    public static final SimpleParticleType TOTEM_OF_UNDYING = register("totem_of_undying");
    public static final SimpleParticleType WAX_ON = register("wax_on");

    private ParticleTypes() {
    }

    /**
     * These particle kinds carry no codec, unlike Minecraft's particle types, which define codecs
     * for their options.
     */
    private static SimpleParticleType register(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace(name), new SimpleParticleType());
    }
}
