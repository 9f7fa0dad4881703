// Stand-in for Minecraft: saved values as a plain map; only stack lists, no codecs or NBT.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public class ValueOutput {
    public final Map<String, Object> values = new HashMap<>();

    public void putStacks(String key, List<ItemStack> stacks) {
        values.put(key, stacks.stream().map(ItemStack::copy).toList());
    }
}
