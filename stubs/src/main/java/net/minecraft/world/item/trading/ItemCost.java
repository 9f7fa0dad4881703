// Stand-in for Minecraft: an item and a count; no component conditions.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.Item;

public record ItemCost(Item item, int count) {
}
