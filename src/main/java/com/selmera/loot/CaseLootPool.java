/*
 * Holds one case's loot entries and draws one at random, from all entries or only from those of a
 * given rarity. An entry's chance is its weight over the total, with weights below 1 counted as 1.
 * Both draws share one weighted picker, which returns empty when no entry qualifies.
 */
package com.selmera.loot;

import com.selmera.rarity.RarityTier;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public record CaseLootPool(Identifier id, List<LootEntry> entries) {
    public Optional<LootEntry> roll(RandomSource random) {
        return pickWeighted(entries, random);
    }

    public Optional<LootEntry> rollOfRarity(RarityTier rarity, RandomSource random) {
        List<LootEntry> matches = new ArrayList<>();
        for (LootEntry entry : entries) {
            if (entry.rarity() == rarity) {
                matches.add(entry);
            }
        }
        return pickWeighted(matches, random);
    }

    private static Optional<LootEntry> pickWeighted(List<LootEntry> pool, RandomSource random) {
        if (pool.isEmpty()) {
            return Optional.empty();
        }
        int total = 0;
        for (LootEntry entry : pool) {
            total += Math.max(1, entry.weight());
        }
        // The pick falls in 0..total-1. For example, weights 3 and 1 give a total of 4: picks 0 to
        // 2 land on the first entry and 3 on the second.
        int pick = random.nextInt(Math.max(1, total));
        int cursor = 0;
        for (LootEntry entry : pool) {
            cursor += Math.max(1, entry.weight());
            if (pick < cursor) {
                return Optional.of(entry);
            }
        }
        return Optional.of(pool.getLast());
    }
}
