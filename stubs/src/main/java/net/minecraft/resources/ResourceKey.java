// Stand-in for Minecraft: a registry name plus an id.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private static final Identifier ROOT = Identifier.withDefaultNamespace("root");

    private final Identifier registry;
    private final Identifier id;

    private ResourceKey(Identifier registry, Identifier id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) {
        return new ResourceKey<>(registry.id, id);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) {
        return new ResourceKey<>(ROOT, id);
    }

    public Identifier identifier() {
        return id;
    }

    public Identifier registry() {
        return registry;
    }

    @Override
    public boolean equals(Object o) {
        // Keys are compared by value here; Minecraft interns keys so equal ones are the same
        // object.
        return o instanceof ResourceKey<?> other && registry.equals(other.registry) && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + id.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + id + "]";
    }
}
