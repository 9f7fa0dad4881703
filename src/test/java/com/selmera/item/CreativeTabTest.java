/*
 * Checks that the creative inventory lists the mod's six items on one SELMERA line, in exactly
 * this order.
 */
package com.selmera.item;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;

import org.junit.jupiter.api.Test;

class CreativeTabTest extends GameTest {
    @Test
    void creativeTab() {
        String out = play("creative");
        assertTrue(out.contains("SELMERA: Wooden Case, Copper Case, Ender Case, "
                + "Wooden Storage Crate, Copper Storage Crate, Ender Storage Crate\n"), out);
    }
}
