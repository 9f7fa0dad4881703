/*
 * Keeps case loot pools in one static map keyed by pool id. The map is filled from three sources
 * in order of preference: datapack JSON read through a resource manager, JSON bundled on the
 * classpath, and a hard-coded fallback set. reload clears and rebuilds the map from resources. get
 * and all fill an empty map on demand, first from bundled files and then from fallbacks, while
 * peek and isLoaded only read it. Each JSON file holds an entries array whose objects have an item
 * and optional count, weight and rarity. A file that fails to load is logged and skipped, and the
 * remaining files still load.
 */
package com.selmera.loot;

import com.selmera.SelmeraMod;
import com.selmera.rarity.RarityTier;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Loads loot pools from datapacks (data/selmera/loot_pools/*.json).
 */
public final class LootPoolManager {
    /**
     * Shared by every reader. Each pool's entry list is an immutable copy, but the map itself is
     * changed in place by the loaders.
     */
    private static final Map<Identifier, CaseLootPool> POOLS = new HashMap<>();
    /**
     * File names tried on the classpath. They match the ids the fallback set registers.
     */
    private static final String[] BUNDLED_POOL_NAMES = {"wooden_case", "copper_case", "ender_case"};

    private LootPoolManager() {}

    public static void reload(ResourceManager resourceManager) {
        // Clearing first drops pools whose files were removed. Until the loop ends, the map holds
        // only the files read so far.
        POOLS.clear();
        Map<Identifier, Resource> resources = resourceManager.listResources(
                "loot_pools",
                id -> id.getPath().endsWith(".json") && id.getNamespace().equals(SelmeraMod.MOD_ID));

        for (var entry : resources.entrySet()) {
            Identifier fileId = entry.getKey();
            try (InputStreamReader reader = new InputStreamReader(entry.getValue().open(), StandardCharsets.UTF_8)) {
                // A root that is not a JSON object throws here, and the catch below skips that
                // file.
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                String poolPath = fileId.getPath();
                // The id comes from the file name alone, with folders dropped.
                // "loot_pools/x/wooden_case.json" becomes selmera:wooden_case. Files with the same
                // name in different folders overwrite each other.
                String name = poolPath.substring(poolPath.lastIndexOf('/') + 1).replace(".json", "");
                Identifier poolId = SelmeraMod.id(name);
                // A missing entries key gives an empty pool. Rolls on it return nothing, and its
                // tooltip shows the empty-odds line.
                List<LootEntry> entries = parseEntries(root.getAsJsonArray("entries"));
                POOLS.put(poolId, new CaseLootPool(poolId, List.copyOf(entries)));
                SelmeraMod.LOGGER.info("Loaded loot pool {} with {} entries", poolId, entries.size());
            } catch (Exception e) {
                SelmeraMod.LOGGER.error("Failed to load loot pool {}", fileId, e);
            }
        }

        // Fallbacks fill in only when no file loaded at all. If some files loaded, pools with no
        // file stay absent.
        if (POOLS.isEmpty()) {
            SelmeraMod.LOGGER.warn("No SELMERA loot pools loaded — using built-in fallbacks");
            registerFallbackPools();
        }
    }

    /**
     * Loads bundled pool JSON from the jar when no pools are loaded.
     */
    public static void loadBundledPoolsIfNeeded() {
        // Does nothing once any pool is present, so it cannot overwrite datapack pools.
        if (!POOLS.isEmpty()) {
            return;
        }
        boolean any = false;
        for (String name : BUNDLED_POOL_NAMES) {
            String classpath = "/data/selmera/loot_pools/" + name + ".json";
            // The path is absolute from the classpath root. A missing file yields null and is
            // skipped without an error.
            try (InputStream in = LootPoolManager.class.getResourceAsStream(classpath)) {
                if (in == null) {
                    continue;
                }
                JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                Identifier poolId = SelmeraMod.id(name);
                List<LootEntry> entries = parseEntries(root.getAsJsonArray("entries"));
                POOLS.put(poolId, new CaseLootPool(poolId, List.copyOf(entries)));
                any = true;
                SelmeraMod.LOGGER.info("Loaded bundled loot pool {} with {} entries", poolId, entries.size());
            } catch (Exception e) {
                SelmeraMod.LOGGER.error("Failed to load bundled loot pool {}", name, e);
            }
        }
        // any becomes true as soon as one bundled file loads, so fallbacks are used only when
        // every bundled file was missing or failed.
        if (!any) {
            SelmeraMod.LOGGER.warn("Bundled loot pools missing — using built-in fallbacks");
            registerFallbackPools();
        }
    }

    private static List<LootEntry> parseEntries(JsonArray array) {
        List<LootEntry> entries = new ArrayList<>();
        if (array == null) {
            return entries;
        }
        for (JsonElement element : array) {
            // Each element must be an object with an item key. A missing item makes obj.get return
            // null and throw, so one bad entry discards the whole pool in the caller's catch.
            JsonObject obj = element.getAsJsonObject();
            Identifier itemId = Identifier.parse(obj.get("item").getAsString());
            // Missing fields default to count 1, weight 1 and rarity COMMON.
            int count = obj.has("count") ? obj.get("count").getAsInt() : 1;
            int weight = obj.has("weight") ? obj.get("weight").getAsInt() : 1;
            RarityTier rarity = obj.has("rarity")
                    ? RarityTier.fromString(obj.get("rarity").getAsString())
                    : RarityTier.COMMON;
            entries.add(new LootEntry(itemId, count, weight, rarity));
        }
        return entries;
    }

    /**
     * Registers three pools and overwrites any pools with the same ids. The wooden case weights
     * sum to 100, so they read directly as percentages (netherite scrap 2%). The copper case sums
     * to 87 and the ender case to 82.
     */
    private static void registerFallbackPools() {
        POOLS.put(SelmeraMod.id("wooden_case"), new CaseLootPool(SelmeraMod.id("wooden_case"), List.of(
                new LootEntry(Identifier.parse("minecraft:coal"), 4, 40, RarityTier.COMMON),
                new LootEntry(Identifier.parse("minecraft:iron_ingot"), 2, 25, RarityTier.UNCOMMON),
                new LootEntry(Identifier.parse("minecraft:gold_ingot"), 1, 15, RarityTier.RARE),
                new LootEntry(Identifier.parse("minecraft:diamond"), 1, 8, RarityTier.EPIC),
                new LootEntry(Identifier.parse("minecraft:emerald"), 3, 10, RarityTier.LEGENDARY),
                new LootEntry(Identifier.parse("minecraft:netherite_scrap"), 1, 2, RarityTier.MYTHIC)
        )));
        POOLS.put(SelmeraMod.id("copper_case"), new CaseLootPool(SelmeraMod.id("copper_case"), List.of(
                new LootEntry(Identifier.parse("minecraft:iron_ingot"), 4, 30, RarityTier.COMMON),
                new LootEntry(Identifier.parse("minecraft:gold_ingot"), 3, 25, RarityTier.UNCOMMON),
                new LootEntry(Identifier.parse("minecraft:diamond"), 1, 18, RarityTier.RARE),
                new LootEntry(Identifier.parse("minecraft:enchanted_golden_apple"), 1, 8, RarityTier.EPIC),
                new LootEntry(Identifier.parse("minecraft:netherite_ingot"), 1, 5, RarityTier.LEGENDARY),
                new LootEntry(Identifier.parse("minecraft:elytra"), 1, 1, RarityTier.MYTHIC)
        )));
        POOLS.put(SelmeraMod.id("ender_case"), new CaseLootPool(SelmeraMod.id("ender_case"), List.of(
                new LootEntry(Identifier.parse("minecraft:diamond"), 3, 25, RarityTier.COMMON),
                new LootEntry(Identifier.parse("minecraft:netherite_ingot"), 1, 20, RarityTier.UNCOMMON),
                new LootEntry(Identifier.parse("minecraft:enchanted_golden_apple"), 2, 18, RarityTier.RARE),
                new LootEntry(Identifier.parse("minecraft:netherite_sword"), 1, 12, RarityTier.EPIC),
                new LootEntry(Identifier.parse("minecraft:nether_star"), 1, 6, RarityTier.LEGENDARY),
                new LootEntry(Identifier.parse("minecraft:dragon_egg"), 1, 1, RarityTier.MYTHIC)
        )));
    }

    public static Optional<CaseLootPool> get(Identifier id) {
        // Before any reload, the first call fills the map from bundled files, or from fallbacks if
        // those are missing.
        if (POOLS.isEmpty()) {
            loadBundledPoolsIfNeeded();
        }
        if (POOLS.isEmpty()) {
            registerFallbackPools();
        }
        return Optional.ofNullable(POOLS.get(id));
    }

    /** Loaded pool only — does not trigger any loading. */
    public static Optional<CaseLootPool> peek(Identifier id) {
        // Returns empty until some loader has run, because it never fills the map.
        return Optional.ofNullable(POOLS.get(id));
    }

    public static boolean isLoaded() {
        return !POOLS.isEmpty();
    }

    public static Map<Identifier, CaseLootPool> all() {
        if (POOLS.isEmpty()) {
            loadBundledPoolsIfNeeded();
        }
        if (POOLS.isEmpty()) {
            registerFallbackPools();
        }
        // Returns an immutable snapshot, which later reloads do not change.
        return Map.copyOf(POOLS);
    }
}
