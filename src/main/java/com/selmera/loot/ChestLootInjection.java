/*
 * Adds one extra single-roll pool to selected built-in chest loot tables, so those chests may also
 * hold a case item. register hooks the loot-table modify event. For each table it skips sources
 * that are not builtin and tables with no tier, then appends a pool whose weights depend on the
 * table's tier. Each pool mixes an empty entry with two case items, so most rolls add nothing. A
 * separate set marks tables that get a larger empty weight within the common tier.
 */
package com.selmera.loot;

import com.selmera.item.SelmeraItems;

import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.EmptyLootItem;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/**
 * Injects a chance, scaled by tier, to find SELMERA cases in vanilla chests.
 */
public final class ChestLootInjection {
    private ChestLootInjection() {}

    /**
     * Four bands, each mapped by buildPool to a fixed mix of weights.
     */
    private enum Tier {
        COMMON,
        UNCOMMON,
        RARE,
        LEGENDARY
    }

    /** Extra empty weight on spawn bonus chests. */
    private static final Set<ResourceKey<LootTable>> LIGHT_COMMON =
            Set.of(BuiltInLootTables.SPAWN_BONUS_CHEST);

    /**
     * Tables missing from this map get no extra pool. Map.ofEntries throws at class initialisation
     * on a duplicate key, so each table can appear only once.
     */
    private static final Map<ResourceKey<LootTable>, Tier> TIERS = Map.ofEntries(
            // Village / surface — common tier
            Map.entry(BuiltInLootTables.VILLAGE_WEAPONSMITH, Tier.COMMON),
            Map.entry(BuiltInLootTables.VILLAGE_TOOLSMITH, Tier.COMMON),
            Map.entry(BuiltInLootTables.VILLAGE_ARMORER, Tier.COMMON),
            Map.entry(BuiltInLootTables.VILLAGE_TEMPLE, Tier.COMMON),
            Map.entry(BuiltInLootTables.VILLAGE_CARTOGRAPHER, Tier.COMMON),
            Map.entry(BuiltInLootTables.VILLAGE_PLAINS_HOUSE, Tier.COMMON),
            Map.entry(BuiltInLootTables.VILLAGE_DESERT_HOUSE, Tier.COMMON),
            Map.entry(BuiltInLootTables.VILLAGE_SAVANNA_HOUSE, Tier.COMMON),
            Map.entry(BuiltInLootTables.VILLAGE_SNOWY_HOUSE, Tier.COMMON),
            Map.entry(BuiltInLootTables.VILLAGE_TAIGA_HOUSE, Tier.COMMON),
            Map.entry(BuiltInLootTables.SHIPWRECK_SUPPLY, Tier.COMMON),
            Map.entry(BuiltInLootTables.UNDERWATER_RUIN_SMALL, Tier.COMMON),
            Map.entry(BuiltInLootTables.RUINED_PORTAL, Tier.COMMON),
            Map.entry(BuiltInLootTables.IGLOO_CHEST, Tier.COMMON),
            Map.entry(BuiltInLootTables.SPAWN_BONUS_CHEST, Tier.COMMON),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_SUPPLY, Tier.COMMON),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_ENTRANCE, Tier.COMMON),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_CORRIDOR, Tier.COMMON),

            // Dungeon / structure — uncommon
            Map.entry(BuiltInLootTables.SIMPLE_DUNGEON, Tier.UNCOMMON),
            Map.entry(BuiltInLootTables.ABANDONED_MINESHAFT, Tier.UNCOMMON),
            Map.entry(BuiltInLootTables.DESERT_PYRAMID, Tier.UNCOMMON),
            Map.entry(BuiltInLootTables.JUNGLE_TEMPLE, Tier.UNCOMMON),
            Map.entry(BuiltInLootTables.UNDERWATER_RUIN_BIG, Tier.UNCOMMON),
            Map.entry(BuiltInLootTables.SHIPWRECK_TREASURE, Tier.UNCOMMON),
            Map.entry(BuiltInLootTables.SHIPWRECK_MAP, Tier.UNCOMMON),
            Map.entry(BuiltInLootTables.PILLAGER_OUTPOST, Tier.UNCOMMON),
            Map.entry(BuiltInLootTables.STRONGHOLD_CORRIDOR, Tier.UNCOMMON),
            Map.entry(BuiltInLootTables.STRONGHOLD_CROSSING, Tier.UNCOMMON),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_COMMON, Tier.UNCOMMON),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_INTERSECTION, Tier.UNCOMMON),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_INTERSECTION_BARREL, Tier.UNCOMMON),

            // Rare structures — rare tier
            Map.entry(BuiltInLootTables.STRONGHOLD_LIBRARY, Tier.RARE),
            Map.entry(BuiltInLootTables.WOODLAND_MANSION, Tier.RARE),
            Map.entry(BuiltInLootTables.BURIED_TREASURE, Tier.RARE),
            Map.entry(BuiltInLootTables.NETHER_BRIDGE, Tier.RARE),
            Map.entry(BuiltInLootTables.BASTION_OTHER, Tier.RARE),
            Map.entry(BuiltInLootTables.BASTION_BRIDGE, Tier.RARE),
            Map.entry(BuiltInLootTables.BASTION_HOGLIN_STABLE, Tier.RARE),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_REWARD, Tier.RARE),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_RARE, Tier.RARE),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_OMINOUS, Tier.RARE),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_OMINOUS_COMMON, Tier.RARE),

            // Legendary tier
            Map.entry(BuiltInLootTables.BASTION_TREASURE, Tier.LEGENDARY),
            Map.entry(BuiltInLootTables.ANCIENT_CITY, Tier.LEGENDARY),
            Map.entry(BuiltInLootTables.END_CITY_TREASURE, Tier.LEGENDARY),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_UNIQUE, Tier.LEGENDARY),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_OMINOUS_RARE, Tier.LEGENDARY),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_OMINOUS_UNIQUE, Tier.LEGENDARY)
    );

    public static void register() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Only tables whose source reports builtin are changed, so a table that a datapack
            // overrides keeps its own contents.
            if (!source.isBuiltin()) {
                return;
            }
            Tier tier = TIERS.get(key);
            if (tier == null) {
                return;
            }
            // The light flag is read only in the COMMON branch, so it has an effect only for
            // tables that are both in this set and mapped to COMMON.
            boolean light = LIGHT_COMMON.contains(key);
            // withPool appends a pool and leaves the table's existing pools as they were.
            tableBuilder.withPool(buildPool(tier, light));
        });
    }

    private static LootPool.Builder buildPool(Tier tier, boolean light) {
        // One roll, so this pool adds at most one case per chest.
        LootPool.Builder pool = LootPool.lootPool().setRolls(ConstantValue.exactly(1f));

        switch (tier) {
            case COMMON -> {
                // The normal weights total 100: 12% wooden, 1% copper, 87% nothing. Light weights
                // total 105: wooden about 11.4%, copper about 0.95%, nothing about 87.6%.
                int empty = light ? 92 : 87;
                pool.add(EmptyLootItem.emptyItem().setWeight(empty));
                pool.add(item(SelmeraItems.WOODEN_CASE, 12));
                pool.add(item(SelmeraItems.COPPER_CASE, 1));
            }
            case UNCOMMON -> {
                // The weights total 100: wooden 14%, copper 12%, nothing 74%.
                pool.add(EmptyLootItem.emptyItem().setWeight(74));
                pool.add(item(SelmeraItems.WOODEN_CASE, 14));
                pool.add(item(SelmeraItems.COPPER_CASE, 12));
            }
            case RARE -> {
                // The weights total 96: copper 25%, ender 12.5%, nothing 62.5%.
                pool.add(EmptyLootItem.emptyItem().setWeight(60));
                pool.add(item(SelmeraItems.COPPER_CASE, 24));
                pool.add(item(SelmeraItems.ENDER_CASE, 12));
            }
            case LEGENDARY -> {
                // The weights total 94: copper about 14.9%, ender about 29.8%, nothing about
                // 55.3%.
                pool.add(EmptyLootItem.emptyItem().setWeight(52));
                pool.add(item(SelmeraItems.COPPER_CASE, 14));
                pool.add(item(SelmeraItems.ENDER_CASE, 28));
            }
        }
        return pool;
    }

    /**
     * Wraps an item as a weighted loot entry for the pool.
     */
    private static LootPoolSingletonContainer.Builder<?> item(Item item, int weight) {
        return LootItem.lootTableItem(item).setWeight(weight);
    }
}
