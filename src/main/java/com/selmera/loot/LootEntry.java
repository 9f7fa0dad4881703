package com.selmera.loot;

import com.selmera.rarity.RarityTier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** One weighted entry of a case loot pool. */
public record LootEntry(Identifier itemId, int count, int weight, RarityTier rarity) {
    /** The reward stack; an id with no registered item gives an empty stack. */
    public ItemStack createStack() {
        Item item = BuiltInRegistries.ITEM.getValue(itemId);
        return item == null ? ItemStack.EMPTY : new ItemStack(item, count);
    }
}
