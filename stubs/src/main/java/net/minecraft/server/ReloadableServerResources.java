// Stand-in for Minecraft: the server-start data load (reload listeners, advancements, chest loot tables); no /reload, recipes, tags or functions.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.DataResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.EmptyLootItem;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public final class ReloadableServerResources {
    private static final Map<Identifier, LootTable> LOOT_TABLES = new LinkedHashMap<>();

    private ReloadableServerResources() {
    }

    public static Map<Identifier, LootTable> lootTables() {
        return LOOT_TABLES;
    }

    public static void load(MinecraftServer server) {
        ResourceManager manager = new DataResourceManager(server.getWorldDir());
        for (SimpleSynchronousResourceReloadListener listener : ResourceManagerHelper.get(PackType.SERVER_DATA).listeners) {
            listener.onResourceManagerReload(manager);
        }
        server.getAdvancements().load(manager);

        LOOT_TABLES.clear();
        Map<Identifier, Resource> packTables = manager.listResources("loot_table", id -> true);
        // Only the built-in table ids are built. Minecraft loads every table a data pack has under
        // loot_table, but here a pack table under any other id is never read. A pack file under a
        // built-in id replaces the empty default.
        for (ResourceKey<LootTable> key : BuiltInLootTables.all()) {
            Identifier id = key.identifier();
            Resource file = packTables.get(Identifier.fromNamespaceAndPath(id.getNamespace(), "loot_table/" + id.getPath() + ".json"));
            LootTable.Builder builder = file == null ? LootTable.lootTable() : read(file);
            // The last argument is null here, where Fabric passes a registry lookup.
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder,
                    file == null ? LootTableSource.BUILT_IN : LootTableSource.DATA_PACK, null);
            LOOT_TABLES.put(id, builder.build());
        }
    }

    /** Reads {"pools": [{"rolls": N, "entries": [{"type": "minecraft:item"|"minecraft:empty", "name": ID, "weight": W}]}]}. */
    private static LootTable.Builder read(Resource file) {
        LootTable.Builder table = LootTable.lootTable();
        try (Reader reader = new InputStreamReader(file.open(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.has("pools")) {
                for (JsonElement p : json.getAsJsonArray("pools")) {
                    JsonObject pool = p.getAsJsonObject();
                    LootPool.Builder builder = LootPool.lootPool()
                            .setRolls(ConstantValue.exactly(pool.has("rolls") ? pool.get("rolls").getAsFloat() : 1));
                    for (JsonElement e : pool.getAsJsonArray("entries")) {
                        JsonObject entry = e.getAsJsonObject();
                        var item = entry.get("type").getAsString().endsWith("empty") ? EmptyLootItem.emptyItem()
                                : LootItem.lootTableItem(BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.get("name").getAsString())));
                        builder.add(item.setWeight(entry.has("weight") ? entry.get("weight").getAsInt() : 1));
                    }
                    table.withPool(builder);
                }
            }
        } catch (IOException e) {
            System.err.println("Couldn't read loot table: " + e);
        }
        return table;
    }
}
