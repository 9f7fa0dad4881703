// Stand-in for Minecraft: only the chest loot tables the mod names.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Lists only the chest tables declared below, unlike Minecraft, whose class also names entity,
 * gameplay and other tables.
 */
public final class BuiltInLootTables {
    private static final List<ResourceKey<LootTable>> ALL = new ArrayList<>();

    public static final ResourceKey<LootTable> SPAWN_BONUS_CHEST = chest("spawn_bonus_chest");
    public static final ResourceKey<LootTable> VILLAGE_WEAPONSMITH = chest("village/village_weaponsmith");
    public static final ResourceKey<LootTable> VILLAGE_TOOLSMITH = chest("village/village_toolsmith");
    public static final ResourceKey<LootTable> VILLAGE_ARMORER = chest("village/village_armorer");
    public static final ResourceKey<LootTable> VILLAGE_TEMPLE = chest("village/village_temple");
    public static final ResourceKey<LootTable> VILLAGE_CARTOGRAPHER = chest("village/village_cartographer");
    public static final ResourceKey<LootTable> VILLAGE_PLAINS_HOUSE = chest("village/village_plains_house");
    public static final ResourceKey<LootTable> VILLAGE_DESERT_HOUSE = chest("village/village_desert_house");
    public static final ResourceKey<LootTable> VILLAGE_SAVANNA_HOUSE = chest("village/village_savanna_house");
    public static final ResourceKey<LootTable> VILLAGE_SNOWY_HOUSE = chest("village/village_snowy_house");
    public static final ResourceKey<LootTable> VILLAGE_TAIGA_HOUSE = chest("village/village_taiga_house");
    public static final ResourceKey<LootTable> SHIPWRECK_SUPPLY = chest("shipwreck_supply");
    public static final ResourceKey<LootTable> SHIPWRECK_TREASURE = chest("shipwreck_treasure");
    public static final ResourceKey<LootTable> SHIPWRECK_MAP = chest("shipwreck_map");
    public static final ResourceKey<LootTable> UNDERWATER_RUIN_SMALL = chest("underwater_ruin_small");
    public static final ResourceKey<LootTable> UNDERWATER_RUIN_BIG = chest("underwater_ruin_big");
    public static final ResourceKey<LootTable> RUINED_PORTAL = chest("ruined_portal");
    public static final ResourceKey<LootTable> IGLOO_CHEST = chest("igloo_chest");
    public static final ResourceKey<LootTable> SIMPLE_DUNGEON = chest("simple_dungeon");
    public static final ResourceKey<LootTable> ABANDONED_MINESHAFT = chest("abandoned_mineshaft");
    public static final ResourceKey<LootTable> DESERT_PYRAMID = chest("desert_pyramid");
    public static final ResourceKey<LootTable> JUNGLE_TEMPLE = chest("jungle_temple");
    public static final ResourceKey<LootTable> PILLAGER_OUTPOST = chest("pillager_outpost");
    public static final ResourceKey<LootTable> STRONGHOLD_CORRIDOR = chest("stronghold_corridor");
    public static final ResourceKey<LootTable> STRONGHOLD_CROSSING = chest("stronghold_crossing");
    public static final ResourceKey<LootTable> STRONGHOLD_LIBRARY = chest("stronghold_library");
    public static final ResourceKey<LootTable> WOODLAND_MANSION = chest("woodland_mansion");
    public static final ResourceKey<LootTable> BURIED_TREASURE = chest("buried_treasure");
    public static final ResourceKey<LootTable> NETHER_BRIDGE = chest("nether_bridge");
    public static final ResourceKey<LootTable> BASTION_OTHER = chest("bastion_other");
    public static final ResourceKey<LootTable> BASTION_BRIDGE = chest("bastion_bridge");
    public static final ResourceKey<LootTable> BASTION_HOGLIN_STABLE = chest("bastion_hoglin_stable");
    public static final ResourceKey<LootTable> BASTION_TREASURE = chest("bastion_treasure");
    public static final ResourceKey<LootTable> ANCIENT_CITY = chest("ancient_city");
    public static final ResourceKey<LootTable> END_CITY_TREASURE = chest("end_city_treasure");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_SUPPLY = chest("trial_chambers/supply");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_ENTRANCE = chest("trial_chambers/entrance");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_CORRIDOR = chest("trial_chambers/corridor");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_INTERSECTION = chest("trial_chambers/intersection");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_INTERSECTION_BARREL = chest("trial_chambers/intersection_barrel");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD = chest("trial_chambers/reward");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD_COMMON = chest("trial_chambers/reward_common");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD_RARE = chest("trial_chambers/reward_rare");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD_UNIQUE = chest("trial_chambers/reward_unique");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD_OMINOUS = chest("trial_chambers/reward_ominous");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD_OMINOUS_COMMON = chest("trial_chambers/reward_ominous_common");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD_OMINOUS_RARE = chest("trial_chambers/reward_ominous_rare");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD_OMINOUS_UNIQUE = chest("trial_chambers/reward_ominous_unique");

    private BuiltInLootTables() {
    }

    /**
     * Returns the mutable backing list in declaration order, where Minecraft gives an unmodifiable
     * set.
     */
    public static List<ResourceKey<LootTable>> all() {
        return ALL;
    }

    private static ResourceKey<LootTable> chest(String path) {
        ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("chests/" + path));
        // Adds the key without checking for a repeat, while Minecraft throws when a built-in table
        // is registered twice.
        ALL.add(key);
        return key;
    }
}
