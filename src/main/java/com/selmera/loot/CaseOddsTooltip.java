/*
 * Writes drop-odds lines for a case loot pool into a tooltip consumer: a blank spacer, a header,
 * one percentage line per rarity present, then example items. The percentages use the same weight
 * rule as the pool's picker, where weights below 1 count as 1, so the figures shown match the roll
 * chances. With shift held it lists up to ten entries, sorted and with their own odds. Otherwise
 * it shows the heaviest mythic and legendary entries and a hint to hold shift. Pool lookup only
 * reads pools that are already loaded, and appendLoading gives a placeholder for when none is
 * available.
 */
package com.selmera.loot;

import com.selmera.rarity.RarityTier;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Resolves case loot pools and renders drop-odds into item tooltips.
 */
public final class CaseOddsTooltip {
    /**
     * One highlight for each of the two rarities checked, so the compact view shows at most two
     * example lines.
     */
    private static final int COMPACT_EXAMPLES_PER_HIGH_RARITY = 1;
    /**
     * Cap on the items listed in the shift view. Any entries past it are summarised by a single
     * "more" line.
     */
    private static final int EXTENDED_MAX_EXAMPLES = 10;

    private CaseOddsTooltip() {}

    public static void append(Consumer<Component> tooltip, CaseLootPool pool, boolean shiftDown) {
        tooltip.accept(Component.empty());
        tooltip.accept(Component.translatable("tooltip.selmera.drop_odds").withStyle(ChatFormatting.GRAY));

        int totalWeight = totalWeight(pool);
        // Every entry adds at least 1 to the total, so a zero total means an empty pool. The check
        // also guards the divisions below against dividing by zero.
        if (totalWeight <= 0 || pool.entries().isEmpty()) {
            tooltip.accept(Component.translatable("tooltip.selmera.odds_empty").withStyle(ChatFormatting.DARK_GRAY));
            return;
        }

        Map<RarityTier, Integer> rarityWeights = rarityWeights(pool);
        // Tiers print in enum declaration order, and tiers with no entries are skipped.
        for (RarityTier tier : RarityTier.values()) {
            int weight = rarityWeights.getOrDefault(tier, 0);
            if (weight <= 0) {
                continue;
            }
            // With the fallback wooden case weights (40, 25, 15, 8, 10, 2, total 100), COMMON
            // shows "40%" and MYTHIC shows "2.0%".
            double pct = 100.0 * weight / totalWeight;
            var line = tier.displayName()
                    .append(Component.literal(" " + formatPercent(pct)).withStyle(tier.formatting()));
            tooltip.accept(line);
        }

        if (shiftDown) {
            appendExtendedExamples(tooltip, pool, totalWeight);
        } else {
            appendCompactExamples(tooltip, pool, totalWeight);
            tooltip.accept(Component.translatable("tooltip.selmera.odds_shift").withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    public static void appendLoading(Consumer<Component> tooltip) {
        tooltip.accept(Component.empty());
        tooltip.accept(Component.translatable("tooltip.selmera.odds_loading").withStyle(ChatFormatting.DARK_GRAY));
    }

    private static void appendCompactExamples(Consumer<Component> tooltip, CaseLootPool pool, int totalWeight) {
        List<LootEntry> highlights = new ArrayList<>();
        // MYTHIC is checked before LEGENDARY, so the mythic highlight is listed first.
        for (RarityTier tier : List.of(RarityTier.MYTHIC, RarityTier.LEGENDARY)) {
            pool.entries().stream()
                    .filter(e -> e.rarity() == tier)
                    .sorted(Comparator.comparingInt(LootEntry::weight).reversed())
                    .limit(COMPACT_EXAMPLES_PER_HIGH_RARITY)
                    .forEach(highlights::add);
        }
        if (highlights.isEmpty()) {
            return;
        }
        tooltip.accept(Component.translatable("tooltip.selmera.odds_examples").withStyle(ChatFormatting.DARK_GRAY));
        for (LootEntry entry : highlights) {
            tooltip.accept(exampleLine(entry, totalWeight, false));
        }
    }

    private static void appendExtendedExamples(Consumer<Component> tooltip, CaseLootPool pool, int totalWeight) {
        tooltip.accept(Component.translatable("tooltip.selmera.odds_examples_extended")
                .withStyle(ChatFormatting.DARK_GRAY));

        List<LootEntry> sorted = new ArrayList<>(pool.entries());
        // Rarities later in the enum come first, and the heaviest entries come first within a
        // rarity. List.sort is stable, so ties keep pool order.
        sorted.sort(Comparator.comparingInt((LootEntry e) -> e.rarity().ordinal()).reversed()
                .thenComparing(Comparator.comparingInt(LootEntry::weight).reversed()));

        int shown = 0;
        for (LootEntry entry : sorted) {
            // With 13 entries, ten lines are shown and the eleventh pass prints that 3 remain.
            if (shown >= EXTENDED_MAX_EXAMPLES) {
                int remaining = sorted.size() - shown;
                if (remaining > 0) {
                    tooltip.accept(Component.translatable("tooltip.selmera.odds_more", remaining)
                            .withStyle(ChatFormatting.DARK_GRAY));
                }
                break;
            }
            tooltip.accept(exampleLine(entry, totalWeight, true));
            shown++;
        }
    }

    private static MutableComponent exampleLine(LootEntry entry, int totalWeight, boolean includeOdds) {
        // The weight is clamped the same way as in totalWeight, so the per-item odds add up to
        // 100%.
        double pct = 100.0 * Math.max(1, entry.weight()) / totalWeight;
        MutableComponent name = itemName(entry).copy().withStyle(entry.rarity().formatting());
        // A count of 1 shows no " xN" suffix.
        if (entry.count() > 1) {
            name.append(Component.literal(" x" + entry.count()).withStyle(entry.rarity().formatting()));
        }
        MutableComponent line = Component.literal("  ")
                .append(name);
        if (includeOdds) {
            line.append(Component.literal("  " + formatPercent(pct)).withStyle(ChatFormatting.DARK_GRAY));
        }
        return line;
    }

    private static Component itemName(LootEntry entry) {
        Item item = BuiltInRegistries.ITEM.getValue(entry.itemId());
        // An id that resolves to nothing or to air is shown as its raw id in red, which makes a
        // bad item id in pool data visible in the tooltip.
        if (item == null || item == Items.AIR) {
            return Component.literal(entry.itemId().toString()).withStyle(ChatFormatting.RED);
        }
        return item.getName(new ItemStack(item));
    }

    private static Map<RarityTier, Integer> rarityWeights(CaseLootPool pool) {
        Map<RarityTier, Integer> map = new EnumMap<>(RarityTier.class);
        for (LootEntry entry : pool.entries()) {
            map.merge(entry.rarity(), Math.max(1, entry.weight()), Integer::sum);
        }
        return map;
    }

    private static int totalWeight(CaseLootPool pool) {
        int total = 0;
        for (LootEntry entry : pool.entries()) {
            total += Math.max(1, entry.weight());
        }
        return total;
    }

    /**
     * Precision grows as the value shrinks: 40 gives "40%", 2 gives "2.0%" and 0.5 gives "0.50%".
     * Locale.ROOT keeps the decimal point fixed whatever the client language.
     */
    static String formatPercent(double percent) {
        if (percent >= 10.0) {
            return String.format(Locale.ROOT, "%.0f%%", percent);
        }
        if (percent >= 1.0) {
            return String.format(Locale.ROOT, "%.1f%%", percent);
        }
        return String.format(Locale.ROOT, "%.2f%%", percent);
    }

    /**
     * Returns an already loaded pool for tooltips; never triggers loading.
     */
    public static Optional<CaseLootPool> resolvePool(Identifier poolId) {
        // Returns empty both for an unknown id and before any pool has been loaded.
        return LootPoolManager.peek(poolId);
    }
}
