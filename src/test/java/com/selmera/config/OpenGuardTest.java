/*
 * Checks the open guard's rules through case uses and direct calls on the tick: one open at a
 * time, a cooldown shown in rounded-up seconds, and a cap on opens per minute. Config fields are
 * changed on the loaded object between steps.
 */
package com.selmera.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OpenGuardTest extends GameTest {
    /**
     * The loaded config object; edits to it apply at once, without a restart.
     */
    private SelmeraConfig.AntiCheese anti;

    @BeforeEach
    void cleanGuard() {
        // Each test starts with no recorded opens for the player.
        OpenGuard.clear(player().getUUID());
        anti = SelmeraConfig.get().antiCheese;
    }

    private String check(long tick) {
        var message = OpenGuard.check(player(), tick);
        // Null means the open is allowed.
        return message == null ? null : message.getString();
    }

    @Test
    void antiCheeseRules() {
        assertTrue(play("/give Player selmera:wooden_case 4", "use", "use").contains("action bar: You are already opening a case!"));
        anti.oneOpenAtATime = false;
        // With the single-open rule off, 20 ticks after an open the cooldown still applies and
        // shows 2 s.
        assertTrue(play("wait 20", "use").contains("action bar: Wait 2 s before opening another case."));
        anti.openCooldownSeconds = 0;
        anti.maxOpensPerMinute = 2;
        // With the cooldown off and a cap of 2, the first open counts, one more passes and the
        // next is refused, so two of the four cases are used.
        assertTrue(play("use", "use").contains("action bar: You are opening cases too fast. Slow down!"));
        assertEquals(2, player().getMainHandItem().getCount());
    }

    @Test
    void cooldownSecondsRoundUpAndTheWindowIsOneMinute() {
        OpenGuard.recordOpen(player(), 100);
        // Opened at tick 100 with a 60-tick cooldown: 59 ticks left round up to 3 s, 30 to 2 s, 1
        // to 1 s, and at 160 it is allowed.
        assertEquals("Wait 3 s before opening another case.", check(101));
        assertEquals("Wait 2 s before opening another case.", check(130));
        assertEquals("Wait 1 s before opening another case.", check(159));
        assertNull(check(160));
        anti.openCooldownSeconds = 0;
        anti.maxOpensPerMinute = 2;
        OpenGuard.recordOpen(player(), 200);
        // Opens at 100 and 200 fill the cap; at 1300 the first is exactly 1200 ticks old and still
        // counts, and at 1301 it drops out.
        assertEquals("You are opening cases too fast. Slow down!", check(1300));
        assertNull(check(1301));
        OpenGuard.recordOpen(player(), 1301);
        anti.maxOpensPerMinute = 0;
        // A cap of 0 turns the per-minute limit off, even with opens at 200 and 1301 in the
        // window.
        assertNull(check(1302));
    }
}
