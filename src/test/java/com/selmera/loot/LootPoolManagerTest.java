/*
 * Tests how LootPoolManager loads case loot pools from data packs. Pack files take effect only
 * after a restart, and a pack file replaces that case's six-entry pool. A missing count, weight or
 * rarity defaults to 1, 1 and common. A file that cannot be parsed, or that holds a bad entry, is
 * logged to stderr and yields no pool. The last test calls reload directly with an in-memory
 * resource lookup, to show that the six-entry fallback pools appear only when no pool file loads.
 */
package com.selmera.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;
import com.selmera.SelmeraMod;
import com.selmera.config.OpenGuard;
import com.selmera.rarity.RarityTier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class LootPoolManagerTest extends GameTest {
    /**
     * Writes a pool file into the world's data pack t; the file takes effect only after restart().
     */
    private void pack(String name, String json) throws Exception {
        Path file = gameDir.resolve("world/datapacks/t/data/selmera/loot_pools/" + name + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    private static Optional<CaseLootPool> pool(String name) {
        return LootPoolManager.peek(SelmeraMod.id(name));
    }

    @Test
    void lootPools() throws Exception {
        pack("wooden_case", "{\"entries\":[{\"item\":\"minecraft:diamond\",\"count\":5,\"weight\":3,\"rarity\":\"epic\"}]}");
        // The pack file is not read until the restart, so the pool still has its six default
        // entries here.
        assertEquals(6, pool("wooden_case").orElseThrow().entries().size());
        restart();
        OpenGuard.clear(player().getUUID());
        String out = play("/give Player selmera:wooden_case", "use", "wait 200", "inv");
        // The only entry is an epic diamond with count 5, so the chat line names it and slot 0
        // holds 5 diamonds.
        assertTrue(out.contains("[Player] chat: You won Diamond (Epic)!") && out.contains("0: 5 Diamond"), out);
    }

    @Test
    void entryDefaultsAndBrokenFiles() throws Exception {
        pack("wooden_case", "{\"entries\":[{\"item\":\"minecraft:diamond\"}]}");
        // A file without an entries key loads as an empty pool rather than failing.
        pack("copper_case", "{}");
        pack("broken", "{\"entries\":[");
        // The second entry has no item, which makes the whole file fail, so even the valid coal
        // entry is not kept.
        pack("bad_entry", "{\"entries\":[{\"item\":\"minecraft:coal\"},{\"count\":2}]}");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // stderr is captured only during the restart, where pools are loaded, and the finally
        // block restores it even if the restart throws.
        System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
        try {
            restart();
        } finally {
            System.setErr(stderr);
        }
        assertEquals(List.of(new LootEntry(Identifier.parse("minecraft:diamond"), 1, 1, RarityTier.COMMON)),
                pool("wooden_case").orElseThrow().entries());
        assertTrue(pool("copper_case").orElseThrow().entries().isEmpty());
        // ender_case, which the pack leaves alone, keeps its six entries.
        assertEquals(6, pool("ender_case").orElseThrow().entries().size());
        assertTrue(pool("broken").isEmpty() && pool("bad_entry").isEmpty());
        String log = err.toString(StandardCharsets.UTF_8);
        assertTrue(log.contains("Failed to load loot pool selmera:loot_pools/broken.json")
                && log.contains("Failed to load loot pool selmera:loot_pools/bad_entry.json"), log);
    }

    @Test
    void fallbacksOnlyWhenNothingLoads() {
        // The lambda ignores its path and filter and returns a single unparseable file. No pool
        // loads, so all three cases get the six-entry fallback.
        LootPoolManager.reload((path, filter) -> Map.of(SelmeraMod.id("loot_pools/broken.json"),
                () -> new ByteArrayInputStream("[".getBytes())));
        for (String name : List.of("wooden_case", "copper_case", "ender_case")) {
            assertEquals(6, pool(name).orElseThrow().entries().size(), name);
        }
        LootPoolManager.reload((path, filter) -> Map.of(SelmeraMod.id("loot_pools/x/ender_case.json"),
                () -> new ByteArrayInputStream("{\"entries\":[{\"item\":\"minecraft:coal\"}]}".getBytes())));
        // The file sits in a nested x folder, yet it still becomes the ender_case pool.
        assertEquals(1, pool("ender_case").orElseThrow().entries().size());
        // Because one file loaded, the other cases get no fallback and stay absent.
        assertTrue(pool("wooden_case").isEmpty() && pool("copper_case").isEmpty());
    }
}
