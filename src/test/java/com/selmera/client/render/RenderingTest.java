/*
 * Renders the scene after console steps and parses the printed draw output. It checks the loot
 * chest's lid after a case is used, and the copper crate's lid fully open after opening and gone
 * once closed.
 */
package com.selmera.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class RenderingTest extends GameTest {
    /** The header and submissions printed for the first thing with this name. */
    private static String drawn(String out, String name) {
        // Takes text from the first "name at" up to the next line not starting with a space, so
        // indented submission lines stay with their header.
        return out.substring(out.indexOf(name + " at")).split("\n(?! )", 2)[0];
    }

    private static double lidPitch(String drawn) {
        // Reads the pitch of the first lid submission in the block.
        Matcher m = Pattern.compile("_lid at .* pitch (\\S+)").matcher(drawn);
        assertTrue(m.find(), drawn);
        return Double.parseDouble(m.group(1));
    }

    @Test
    void rendering() {
        String chest = drawn(play("/give Player selmera:wooden_case", "/give Player selmera:copper_storage_crate",
                "use", "wait 40", "render"), "selmera:loot_chest");
        assertTrue(chest.contains("item selmera:wooden_case_base at"));
        // Forty ticks after using a case, the loot chest lid must be raised past 45.
        assertTrue(lidPitch(chest) > 45, chest);
        String open = play("select 1", "place 2 0 0", "open 2 0 0", "wait 12", "render");
        // Twelve ticks is more than the 10 the lid needs at LID_SPEED, so the pitch must be
        // exactly 90.
        assertEquals(90.0, lidPitch(drawn(open, "selmera:copper_storage_crate")));
        String closed = drawn(play("close", "wait 15", "render"), "selmera:copper_storage_crate");
        assertTrue(closed.contains("item selmera:copper_case at"));
        // Fifteen ticks after closing, the lid is shut and no lid part is drawn; the crate draws
        // as its case item.
        assertFalse(closed.contains("_lid"));
    }
}
