// Stand-in for Fabric API: only the event that modifies a table as it is built; registries are not passed.
package net.fabricmc.fabric.api.loot.v3;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class LootTableEvents {
    public static final Event<Modify> MODIFY = EventFactory.createArrayBacked(Modify.class, listeners -> (key, builder, source, registries) -> {
        for (Modify listener : listeners) {
            listener.modifyLootTable(key, builder, source, registries);
        }
    });

    private LootTableEvents() {
    }

    public interface Modify {
        void modifyLootTable(ResourceKey<LootTable> key, LootTable.Builder tableBuilder, LootTableSource source, Object registries);
    }
}
