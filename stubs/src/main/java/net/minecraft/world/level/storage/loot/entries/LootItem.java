// Stand-in for Minecraft: an entry dropping one of an item; no count or other functions.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;

public final class LootItem {
    private LootItem() {
    }

    public static LootPoolSingletonContainer.Builder<?> lootTableItem(Item item) {
        return new LootPoolSingletonContainer.Builder<>(item);
    }
}
