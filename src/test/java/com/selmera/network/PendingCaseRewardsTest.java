/*
 * Tests how case rewards reach the player. A normal open puts the reward in the inventory, with a
 * chat line, an advancement and a recorded open. With a full inventory, only what does not fit is
 * dropped. Mythic wins are broadcast to others unless the config turns this off. A reward pending
 * for another player is granted after a timeout or when they leave, and neither happens when
 * grant-on-disconnect is off. The roll subcommand forces a rarity, so the reward is known in
 * advance.
 */
package com.selmera.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;
import com.selmera.config.OpenGuard;
import com.selmera.config.SelmeraConfig;
import com.selmera.data.SelmeraWorldData;
import com.selmera.rarity.RarityTier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class PendingCaseRewardsTest extends GameTest {
    /**
     * Bob joins with two cases and starts opening one; the second is left for a later use.
     */
    private ServerPlayer bobOpens() {
        play("join Bob", "/give Bob selmera:wooden_case 2");
        ServerPlayer bob = server().getPlayerList().getPlayerByName("Bob");
        OpenGuard.clear(bob.getUUID());
        play("as Bob use");
        return bob;
    }

    @Test
    void reward() {
        OpenGuard.clear(player().getUUID());
        String out = play("/give Player selmera:wooden_case", "use", "wait 200");
        ItemStack reward = player().getInventory().getItem(0);
        assertFalse(reward.isEmpty());
        assertTrue(out.contains("[Player] chat: You won " + reward.getHoverName().getString() + " ("), out);
        assertTrue(out.contains("Player has made the advancement [Feeling Lucky]"), out);
        // recordOpen counts its own call, so the real open plus this call make 2.
        assertEquals(2, SelmeraWorldData.get(server()).recordOpen(player().getUUID(), "Player", RarityTier.COMMON).opens());
    }

    @Test
    void fullInventoryDropsAndMythicBroadcast() {
        // All 36 main inventory slots hold full barrier stacks, so no reward can fit.
        for (int i = 0; i < 36; i++) {
            player().getInventory().setItem(i, new ItemStack(Items.BARRIER, 64));
        }
        // A forced mythic roll from the wooden pool gives Netherite Scrap, and Bob joins so the
        // broadcast has someone to reach.
        String out = play("join Bob", "/selmera roll mythic wooden", "wait 200");
        assertTrue(out.contains("[Player] dropped 1 Netherite Scrap"), out);
        assertTrue(out.contains("[Bob] chat: Player won a MYTHIC reward: Netherite Scrap!"), out);
        assertTrue(out.contains("Player has made the advancement [Mythic!]"), out);
        // With broadcastMythicWins off, the win produces only the winner's own chat line.
        SelmeraConfig.get().broadcastMythicWins = false;
        out = play("/selmera roll mythic", "wait 200");
        assertTrue(out.contains("[Player] chat: You won Netherite Scrap (Mythic)!"), out);
        assertFalse(out.contains("MYTHIC reward"), out);
    }

    @Test
    void partlyFullInventoryDropsOnlyWhatDoesNotFit() {
        for (int i = 0; i < 36; i++) {
            // Slot 35 holds 62 coal, so of the 4 coal from the common roll, 2 fill the slot to 64
            // and 2 are dropped.
            player().getInventory().setItem(i, i == 35 ? new ItemStack(Items.COAL, 62) : new ItemStack(Items.BARRIER, 64));
        }
        String out = play("/selmera roll common wooden", "wait 200");
        assertEquals(64, player().getInventory().getItem(35).getCount());
        assertTrue(out.contains("[Player] dropped 2 Coal"), out);
    }

    @Test
    void rewardSafetyNet() {
        bobOpens();
        // With default settings Bob's reward arrives after exactly 360 ticks, not at 359.
        assertFalse(play("wait 359").contains("You won"));
        assertTrue(play("wait 1").contains("[Bob] chat: You won"));
        // A second pending open is granted at once when Bob leaves.
        play("as Bob use");
        assertTrue(play("leave Bob").contains("[Bob] chat: You won"));
    }

    @Test
    void shortTimeoutAndLeaveWithGrantOnDisconnectOff() {
        SelmeraConfig.AntiCheese anti = SelmeraConfig.get().antiCheese;
        // grantTimeoutSeconds at 0 still leaves a 20-tick wait, as the checks below show.
        anti.grantTimeoutSeconds = 0;
        bobOpens();
        assertFalse(play("wait 19").contains("You won"));
        assertTrue(play("wait 1").contains("[Bob] chat: You won"));
        anti.grantOnDisconnect = false;
        ServerPlayer bob = server().getPlayerList().getPlayerByName("Bob");
        OpenGuard.clear(bob.getUUID());
        play("as Bob use");
        assertTrue(PendingCaseRewards.hasPending(bob));
        // With grantOnDisconnect off, leaving discards the pending reward: after rejoining and
        // waiting 40 ticks no reward arrives and nothing stays pending.
        assertFalse(play("leave Bob", "join Bob", "wait 40").contains("You won"));
        assertFalse(PendingCaseRewards.hasPending(bob));
    }
}
