/*
 * Follows the loot chest a case use spawns, tick by tick: its fall and bounce, the lid opening,
 * the reel finishing by estimate or by the client's finish, the linger before removal, and the
 * reward message afterward.
 */
package com.selmera.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;
import com.selmera.config.OpenGuard;

import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class LootChestEntityTest extends GameTest {
    private LootChestEntity open(String who) {
        play("join Bob", "/give " + who + " selmera:ender_case");
        OpenGuard.clear(server().getPlayerList().getPlayerByName(who).getUUID());
        play("as " + who + " use");
        // The first loot chest found in the overworld is taken as the one this use spawned.
        return (LootChestEntity) server().overworld().entities().stream()
                .filter(LootChestEntity.class::isInstance).findFirst().orElseThrow();
    }

    private void ticksUntilOpen(LootChestEntity chest) {
        boolean bounced = false;
        int ticks = 0;
        while (chest.getOpenness() == 0) {
            assertFalse(chest.isRemoved());
            play("wait 1");
            ticks++;
            // A bounce is a tick on the ground with upward motion; the chest must bounce and rest
            // on the ground before the lid moves, within 100 ticks.
            bounced |= chest.onGround() && chest.getDeltaMovement().y > 0;
            assertTrue(ticks < 100);
        }
        assertTrue(bounced && chest.onGround());
    }

    @Test
    void landingReelLingerAndDespawn() {
        // Bob has no client, so no finish packet comes and the reel estimate runs out.
        LootChestEntity chest = open("Bob");
        // A finish marked before the lid opens is not kept: it is still false 134 ticks after
        // opening and turns true on the 135th.
        chest.markReelFinished();
        ticksUntilOpen(chest);
        play("wait 134");
        assertFalse(chest.hasReelFinished());
        play("wait 1");
        assertTrue(chest.hasReelFinished());
        // The linger lasts 40 ticks: after 39 the chest remains with one extinguish sound, and on
        // the 40th it is removed.
        play("wait 39");
        assertFalse(chest.isRemoved());
        assertEquals(1, server().overworld().soundCounts.get(Identifier.parse("minecraft:block.fire.extinguish")));
        play("wait 1");
        assertTrue(chest.isRemoved());
        // The reward message names the chest's own reward stack.
        assertTrue(play("wait 200").contains("[Bob] chat: You won " + chest.getRewardStack().getHoverName().getString()));
    }

    @Test
    void finishPacketStartsTheLingerBeforeTheEstimate() {
        LootChestEntity chest = open("Player");
        ticksUntilOpen(chest);
        // the client reel lands ~117 ticks after opening; the estimate would despawn at 136 + 40
        play("wait 167");
        assertTrue(chest.isRemoved());
    }
}
