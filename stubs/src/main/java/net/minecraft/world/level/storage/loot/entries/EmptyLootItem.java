// Stand-in for Minecraft: an entry dropping nothing.
package net.minecraft.world.level.storage.loot.entries;

public final class EmptyLootItem {
    private EmptyLootItem() {
    }

    public static LootPoolSingletonContainer.Builder<?> emptyItem() {
        return new LootPoolSingletonContainer.Builder<>(null);
    }
}
