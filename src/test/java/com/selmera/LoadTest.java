/*
 * Starts the game once in a temporary directory, captures standard error during startup, and
 * checks that startup logged the mod's marker line. It then checks that each expected item, block,
 * block entity type, entity type, sound and creative tab is registered under the mod's namespace.
 * The has helper builds each id from a path and fails with that path as its message.
 */
package com.selmera;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.main.Console;
import net.minecraft.client.main.Main;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @Test
    void loadTheMod(@TempDir Path dir) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is captured only around startup, and the finally block puts it back even
        // if start throws.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        Console console;
        try {
            console = Main.start(dir);
        } finally {
            System.setErr(err);
        }
        console.stop();
        // The captured log is the failure message, so a missing marker shows what startup did
        // print.
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("SELMERA initialized"), log.toString());
        // Each kind needs three entries; copper, for example, checks the copper_case item and the
        // copper_storage_crate item and block.
        for (String crate : new String[] {"wooden", "copper", "ender"}) {
            has(BuiltInRegistries.ITEM, crate + "_case");
            has(BuiltInRegistries.ITEM, crate + "_storage_crate");
            has(BuiltInRegistries.BLOCK, crate + "_storage_crate");
        }
        has(BuiltInRegistries.BLOCK_ENTITY_TYPE, "storage_crate");
        has(BuiltInRegistries.ENTITY_TYPE, "loot_chest");
        for (String sound : new String[] {"case_open", "case_tick", "case_land", "case_win"}) {
            has(BuiltInRegistries.SOUND_EVENT, sound);
        }
        has(BuiltInRegistries.CREATIVE_MODE_TAB, "selmera");
    }

    private static void has(Registry<?> registry, String path) {
        assertNotNull(registry.getValue(SelmeraMod.id(path)), path);
    }
}
