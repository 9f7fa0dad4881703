/*
 * Checks that cases are added to vanilla chest loot tables. Over 2000 dungeon rolls, the wooden
 * case, copper case and empty-roll counts must fall in fixed bands and add up to 2000. End city
 * loot must give ender and copper cases but never wooden ones. A table replaced by a data pack
 * gets no cases, while tables the pack leaves alone still get them.
 */
package com.selmera.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ChestLootInjectionTest extends GameTest {
    private static int count(String out, String name) {
        Matcher m = Pattern.compile("  " + name + ": (\\d+)").matcher(out);
        // A name absent from the output counts as 0, so a case that never drops fails the range
        // checks instead of throwing.
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    @Test
    void casesInChests() {
        String out = play("loot minecraft:chests/simple_dungeon 2000");
        int wooden = count(out, "Wooden Case");
        int copper = count(out, "Copper Case");
        // For example, the 2000 dungeon rolls must give between 201 and 359 wooden cases and
        // between 161 and 319 copper cases.
        assertTrue(wooden > 200 && wooden < 360 && copper > 160 && copper < 320, out);
        assertEquals(2000, wooden + copper + count(out, "nothing"), out);
        out = play("loot minecraft:chests/end_city_treasure 2000");
        assertTrue(count(out, "Ender Case") > 450 && count(out, "Copper Case") > 200 && count(out, "Wooden Case") == 0, out);
    }

    @Test
    void tableReplacedByDataPackIsLeftAlone() throws Exception {
        Path file = gameDir.resolve("world/datapacks/t/data/minecraft/loot_table/chests/simple_dungeon.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"pools\":[{\"rolls\":1,\"entries\":[{\"type\":\"minecraft:item\",\"name\":\"minecraft:diamond\"}]}]}");
        restart();
        String out = play("loot minecraft:chests/simple_dungeon 300");
        // All 300 rolls give the pack's diamond and none gives a case, while the untouched
        // mineshaft table still gives cases.
        assertEquals(300, count(out, "Diamond"), out);
        assertFalse(out.contains("Case"), out);
        assertTrue(play("loot minecraft:chests/abandoned_mineshaft 300").contains("Case"));
    }
}
