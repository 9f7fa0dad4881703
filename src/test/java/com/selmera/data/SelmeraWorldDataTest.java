/*
 * Checks the saved world data: ender slots and mythic wins surviving a restart, fields missing
 * from the saved file, the week rollover, the top-ten leaderboard and the record of every rarity.
 * Records are changed through recordOpen, which returns the updated record.
 */
package com.selmera.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;
import com.selmera.rarity.RarityTier;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class SelmeraWorldDataTest extends GameTest {
    private String openCrate() {
        return play("/give Player selmera:ender_storage_crate", "place 2 0 2", "open 2 0 2");
    }

    @Test
    void worldDataSaved() throws Exception {
        openCrate();
        play("/give Player minecraft:diamond 5", "put", "close", "/selmera roll mythic", "wait 200");
        restart();
        // After the restart both the 5 diamonds in the ender slots and the mythic win are still
        // there.
        assertTrue(openCrate().contains("36 slots: [0] 5 Diamond"));
        assertTrue(play("/selmera leaderboard").contains("1. Player: 1 mythic wins"));
        SelmeraWorldData.PlayerRecord record = SelmeraWorldData.get(server()).recordOpen(player().getUUID(), "Player", RarityTier.COMMON);
        assertEquals(2, record.opens());
        // Each tier sets one bit: mythic at bit 5 and common at bit 0 give 33.
        assertEquals(1 << 5 | 1, record.rarityBits());
    }

    @Test
    void missingFieldsLoadAsDefaults() throws Exception {
        console.stop();
        Path file = gameDir.resolve("world/data/selmera/world_data.json");
        Files.createDirectories(file.getParent());
        // Only week_mythics is saved, with no week and no name.
        Files.writeString(file, "{\"players\": {\"" + new UUID(0, 1) + "\": {\"week_mythics\": 4}}}");
        console = Main.start(gameDir);
        SelmeraWorldData data = SelmeraWorldData.get(server());
        // Without a saved week the 4 mythics do not count toward the current week.
        assertTrue(data.weeklyMythicTop(10).isEmpty());
        // The first open fills the name, makes opens 1 and the common bit 1, sets the current week
        // and leaves weekly mythics at 0.
        assertEquals(new SelmeraWorldData.PlayerRecord("Ann", 1, 1, SelmeraWorldData.currentWeekId(), 0, List.of()),
                data.recordOpen(new UUID(0, 1), "Ann", RarityTier.COMMON));
    }

    @Test
    void weekRolloverTopTenAndAllRarities() {
        UUID id = new UUID(0, 99);
        // A record from an old week with 50 mythics must not count now.
        SelmeraWorldData data = new SelmeraWorldData(Map.of(id, new SelmeraWorldData.PlayerRecord("Old", 7, 0, 202001, 50, List.of())));
        assertTrue(data.weeklyMythicTop(10).isEmpty());
        // Player i wins i mythics, so P1 to P11 hold 1 to 11.
        for (int i = 1; i <= 11; i++) {
            for (int m = 0; m < i; m++) {
                data.recordOpen(new UUID(0, i), "P" + i, RarityTier.MYTHIC);
            }
        }
        List<SelmeraWorldData.LeaderboardRow> top = data.weeklyMythicTop(10);
        // Sorted high to low and cut at 10: P11 leads with 11, P2 is last with 2, and P1 is
        // dropped.
        assertEquals(10, top.size());
        assertEquals(new SelmeraWorldData.LeaderboardRow(new UUID(0, 11), "P11", 11), top.getFirst());
        assertEquals(2, top.getLast().mythics());
        SelmeraWorldData.PlayerRecord record = null;
        // Old opens one of each tier; hasAllRarities stays false until the last tier is recorded.
        for (RarityTier tier : RarityTier.values()) {
            assertFalse(record != null && record.hasAllRarities(), tier.name());
            record = data.recordOpen(id, "Old", tier);
        }
        assertTrue(record.hasAllRarities());
        // The rollover drops the old 50, so the single mythic open this week gives 1.
        assertEquals(1, record.weekMythics());
        // Seven old opens plus one per tier make 13.
        assertEquals(13, record.opens());
    }
}
