// Stand-in for Minecraft: saved values read from a plain map; only stack lists, no codecs or NBT.
package net.minecraft.world.level.storage;

import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) {
        this.values = values;
    }

    /** The stacks stored under the key, or none. */
    @SuppressWarnings("unchecked")
    public List<ItemStack> stacks(String key) {
        return (List<ItemStack>) values.getOrDefault(key, List.of());
    }
}
