// Stand-in for Minecraft: the properties of a block and its first state; the other states are not listed.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final S any;

    private StateDefinition(S any) {
        this.any = any;
    }

    public S any() {
        return any;
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        /** The definition whose first state takes each property's first value. */
        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Object>, S> factory) {
            Map<Property<?>, Object> values = new LinkedHashMap<>();
            for (Property<?> property : properties) {
                values.put(property, property.getPossibleValues().get(0));
            }
            return new StateDefinition<>(factory.apply(owner, values));
        }
    }
}
