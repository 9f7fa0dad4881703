/*
 * Edits the config file in the game directory and restarts to check how it is read. The defaults
 * are written on first start, a disabled switch stops case opening without using the case, and an
 * empty, partial or broken file falls back to defaults field by field.
 */
package com.selmera.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class SelmeraConfigTest extends GameTest {
    private Path file() {
        return gameDir.resolve("config/selmera.json");
    }

    @Test
    void configFile() throws Exception {
        String json = Files.readString(file());
        // The first start writes the defaults, among them opening enabled and an 18-second grant
        // timeout.
        assertTrue(json.contains("\"caseOpeningEnabled\": true") && json.contains("\"grantTimeoutSeconds\": 18"), json);
        Files.writeString(file(), json.replace("\"caseOpeningEnabled\": true", "\"caseOpeningEnabled\": false"));
        restart();
        // Disabled opening refuses the use and leaves the case in hand.
        assertTrue(play("/give Player selmera:wooden_case", "use").contains("Case opening is disabled"));
        assertEquals(1, player().getMainHandItem().getCount());
    }

    @Test
    void emptyMalformedOrPartialFileFallsBackToDefaults() throws Exception {
        // An empty file loads defaults, so a second use is still refused while the first is open.
        Files.writeString(file(), "");
        restart();
        assertTrue(play("/give Player selmera:wooden_case 3", "use", "use").contains("already opening"));
        // Fields left out, and an antiCheese set to null, take their defaults, while
        // showWinChatMessage false hides the win line; the file is written back with the default
        // cap of 12.
        Files.writeString(file(), "{\"showWinChatMessage\": false, \"antiCheese\": null}");
        restart();
        OpenGuard.clear(player().getUUID());
        String out = play("/give Player selmera:wooden_case 2", "use", "use", "wait 200");
        assertTrue(out.contains("already opening"), out);
        assertFalse(out.contains("You won"), out);
        assertTrue(Files.readString(file()).contains("\"maxOpensPerMinute\": 12"));
        // An unclosed object with a string where a boolean goes falls back to defaults, so opening
        // stays enabled.
        Files.writeString(file(), "{\"caseOpeningEnabled\": \"no\"");
        restart();
        assertFalse(play("/give Player selmera:wooden_case", "use").contains("Case opening is disabled"));
    }
}
