/*
 * Checks the case item tooltip in its compact form and, with Shift held, its extended form. The
 * compact form shows drop odds per rarity and a few highlighted drops. The extended form lists
 * every drop with its chance and cuts the list after ten entries. The second test writes a
 * 13-entry wooden case pool and an unparseable ender case pool into a data pack and restarts. It
 * then checks how the percentages are rounded and that a case without a loaded pool shows a
 * loading line.
 */
package com.selmera.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CaseOddsTooltipTest extends GameTest {
    @BeforeEach
    void releaseShift() {
        // The Shift state is a field on the shared Minecraft instance, so it is reset before each
        // test, which then starts from the compact tooltip.
        Minecraft.getInstance().shiftDown = false;
    }

    /** The tooltip lines after the header line. */
    private List<String> after(String out, String header, int n) {
        List<String> lines = out.lines().toList();
        int i = lines.indexOf(header);
        return lines.subList(i + 1, i + 1 + n);
    }

    @Test
    void caseTooltip() {
        String compact = play("/give Player selmera:wooden_case", "hover");
        assertTrue(compact.contains("Drop odds:\nCommon 40%\nUncommon 25%\nRare 15%\nEpic 8.0%\nLegendary 10%\nMythic 2.0%\n"));
        // The highlights are the top mythic and the top legendary drop, and they are followed by
        // the Shift hint.
        assertEquals(List.of("  Netherite Scrap", "  Emerald x3", "Hold Shift for all drops"), after(compact, "Highlights:", 3));
        String extended = play("shift", "hover");
        assertFalse(extended.contains("Hold Shift"));
        // Extended lines add each entry's chance: Netherite Scrap at 2.0% matches the mythic share
        // and Emerald x3 at 10% the legendary share.
        assertEquals(List.of("  Netherite Scrap  2.0%", "  Emerald x3  10%"), after(extended, "Possible drops:", 2));
        // Coal x4 at 40% is the last line, since common entries come last.
        assertTrue(extended.endsWith("  Coal x4  40%\n"));
    }

    @Test
    void oddsPrecisionHighlightsTenLineCutAndLoading() throws Exception {
        // Entries are item, weight, rarity triples. The weights add up to 1000, so each weight
        // reads as tenths of a percent.
        String[] entries = {"dragon_egg", "1", "mythic", "elytra", "4", "mythic", "nether_star", "3", "legendary",
            "emerald", "40", "legendary", "diamond", "50", "epic", "gold_ingot", "100", "rare", "iron_ingot", "150",
            "uncommon", "coal", "500", "common", "ender_pearl", "50", "common", "netherite_scrap", "50", "common",
            "netherite_ingot", "30", "common", "netherite_sword", "12", "common", "enchanted_golden_apple", "10", "common"};
        StringBuilder json = new StringBuilder("{\"entries\":[");
        for (int i = 0; i < entries.length; i += 3) {
            json.append(i > 0 ? "," : "").append("{\"item\":\"minecraft:").append(entries[i]).append("\",\"weight\":")
                    .append(entries[i + 1]).append(",\"rarity\":\"").append(entries[i + 2]).append("\"}");
        }
        Path pools = Files.createDirectories(gameDir.resolve("world/datapacks/t/data/selmera/loot_pools"));
        Files.writeString(pools.resolve("wooden_case.json"), json + "]}");
        // The ender case file holds only "{", which cannot be parsed.
        Files.writeString(pools.resolve("ender_case.json"), "{");
        restart();
        String compact = play("/give Player selmera:wooden_case", "hover");
        // Out of 1000, common has 652, shown as 65%; legendary has 3 + 40 = 43, shown as 4.3%;
        // mythic has 1 + 4 = 5, shown as 0.50%. Each value is shown to two significant figures.
        assertTrue(compact.contains("\nCommon 65%\nUncommon 15%\nRare 10%\nEpic 5.0%\nLegendary 4.3%\nMythic 0.50%\n"));
        assertEquals(List.of("  Elytra", "  Emerald", "Hold Shift for all drops"), after(compact, "Highlights:", 3));
        List<String> extended = after(play("shift", "hover"), "Possible drops:", 11);
        // Within a rarity the heavier entry comes first: Elytra (4) before Dragon Egg (1).
        assertEquals(List.of("  Elytra  0.40%", "  Dragon Egg  0.10%", "  Emerald  4.0%"), extended.subList(0, 3));
        // Thirteen entries with ten shown make the eleventh line "...and 3 more".
        assertEquals("  ...and 3 more", extended.get(10));
        // The ender case went into hotbar slot 1, and because its pool file is broken its tooltip
        // ends with the loading placeholder.
        assertTrue(play("/give Player selmera:ender_case", "select 1", "hover").endsWith("\n\nLoading drop odds...\n"));
    }
}
