// Stand-in for Minecraft: a named block state property with its possible values; no codecs.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }
}
