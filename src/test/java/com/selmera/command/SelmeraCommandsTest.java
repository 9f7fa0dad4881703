/*
 * Runs the /selmera commands through the console: forced rolls with rarity and optional case
 * names, the responses to bad input, the operator check, and the weekly mythic leaderboard.
 */
package com.selmera.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;
import com.selmera.network.PendingCaseRewards;

import org.junit.jupiter.api.Test;

class SelmeraCommandsTest extends GameTest {
    private void assertPlays(String expected, String... lines) {
        String out = play(lines);
        // The full output is the failure message.
        assertTrue(out.contains(expected), out);
    }

    @Test
    void forcedRoll() {
        // The rarity is matched in any letter case, here LEGENDARY, later rare and epic.
        assertPlays("[Player] chat: Forced a Legendary roll.", "/give Player selmera:ender_case", "/selmera roll LEGENDARY");
        // A roll while one is still running is refused with the one-open-at-a-time message.
        assertPlays("[Player] action bar: You are already opening a case!", "/selmera roll rare");
        assertPlays("[Player] chat: You won Nether Star (Legendary)!", "wait 200");
        assertEquals(1, player().getMainHandItem().getCount());
        // The case name also ignores letter case.
        assertPlays("[Player] chat: You won Enchanted Golden Apple (Epic)!", "/selmera roll epic Copper_Case", "wait 200");
        assertPlays("[Player] chat: You won Gold Ingot (Rare)!", "select 1", "/selmera roll rare", "wait 200");
    }

    @Test
    void unknownRarityOrCaseAndOperatorCheck() {
        assertPlays("[Player] chat: Unknown rarity.", "/selmera roll shiny");
        assertPlays("[Player] chat: Unknown case.", "/selmera roll rare tin");
        // A non-operator does not get the roll command at all, so it reads as unknown.
        assertPlays("[Bob] chat: Unknown or incomplete command", "join Bob", "as Bob /selmera roll rare");
        assertEquals(0, server().getPlayerList().getPlayerByName("Bob").permissionLevel);
        // Refused rolls leave no pending reward behind.
        assertFalse(PendingCaseRewards.hasPending(player()));
        // The leaderboard stays open to players without permission.
        assertPlays("[Bob] chat: No mythic wins this week yet.", "as Bob /selmera leaderboard");
    }

    @Test
    void weeklyLeaderboard() {
        assertPlays("[Player] chat: No mythic wins this week yet.", "/selmera leaderboard");
        // One forced mythic win puts the player first with a count of 1.
        assertPlays("[Player] chat: 1. Player: 1 mythic wins", "/selmera roll mythic", "wait 200", "/selmera leaderboard");
    }
}
