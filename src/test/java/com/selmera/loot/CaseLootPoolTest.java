/*
 * Tests CaseLootPool's weighted roll and its rarity-filtered roll. The random source has a fixed
 * seed, and over 6000 draws each entry's count must land within 150 of its share of the total
 * weight. A rarity with no entries, or a pool with no entries, gives an empty Optional instead of
 * a pick.
 */
package com.selmera.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.rarity.RarityTier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

import org.junit.jupiter.api.Test;

class CaseLootPoolTest {
    private static LootEntry entry(String item, int weight, RarityTier rarity) {
        return new LootEntry(Identifier.withDefaultNamespace(item), 1, weight, rarity);
    }

    @Test
    void weightedPickAndRarityFilter() {
        LootEntry coal = entry("coal", 3, RarityTier.COMMON);
        LootEntry gold = entry("gold_ingot", 0, RarityTier.RARE);
        LootEntry diamond = entry("diamond", 2, RarityTier.RARE);
        CaseLootPool pool = new CaseLootPool(Identifier.parse("selmera:test"), List.of(coal, gold, diamond));
        // Seed 7 makes the 6000 draws the same on every run, so the 150 tolerance cannot fail by
        // chance.
        RandomSource random = RandomSource.create(7);
        Map<LootEntry, Integer> all = new HashMap<>();
        Map<LootEntry, Integer> rare = new HashMap<>();
        for (int i = 0; i < 6000; i++) {
            all.merge(pool.roll(random).orElseThrow(), 1, Integer::sum);
            rare.merge(pool.rollOfRarity(RarityTier.RARE, random).orElseThrow(), 1, Integer::sum);
        }
        // weights 3 : 1 (0 counts as 1) : 2
        assertEquals(3000, all.get(coal), 150);
        // The weights are 3 + 1 + 2 = 6, so of 6000 draws coal gets 3/6 = 3000 and gold 1/6 =
        // 1000.
        assertEquals(1000, all.get(gold), 150);
        // Filtering to RARE leaves gold (1) and diamond (2), a 2000 : 4000 split. Coal never
        // appears, hence the map size of 2.
        assertEquals(2000, rare.get(gold), 150);
        assertEquals(4000, rare.get(diamond), 150);
        assertEquals(2, rare.size());
        assertTrue(pool.rollOfRarity(RarityTier.MYTHIC, random).isEmpty());
        assertEquals(Optional.empty(), new CaseLootPool(pool.id(), List.of()).roll(random));
    }
}
