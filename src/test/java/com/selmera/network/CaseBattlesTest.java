/*
 * Tests case battles between Player and a second player, Bob. A challenge can be sent by using a
 * case on Bob or with the battle command. Bob answers through the clickable Accept or Deny chat
 * parts or through the accept and deny subcommands. The tests cover the battle itself, where the
 * better roll takes both rewards and a draw lets each player keep their own, plus the 600-tick
 * expiry and the refusals. Before each test both pools are reduced to one entry, so every outcome
 * is known.
 */
package com.selmera.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmera.GameTest;
import com.selmera.config.OpenGuard;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CaseBattlesTest extends GameTest {
    @BeforeEach
    void pools() throws Exception {
        // The wooden case always gives common coal and the copper case always gives mythic
        // diamond, so a copper holder beats a wooden holder and two wooden holders draw.
        pool("wooden_case", "coal", "common");
        pool("copper_case", "diamond", "mythic");
        // Bob joins only after the restart, and both players' open guards are then cleared.
        restart();
        play("join Bob");
        OpenGuard.clear(player().getUUID());
        OpenGuard.clear(bob().getUUID());
    }

    private void pool(String name, String item, String rarity) throws Exception {
        Path file = gameDir.resolve("world/datapacks/t/data/selmera/loot_pools/" + name + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"entries\":[{\"item\":\"minecraft:" + item + "\",\"rarity\":\"" + rarity + "\"}]}");
    }

    private ServerPlayer bob() {
        return server().getPlayerList().getPlayerByName("Bob");
    }

    private void assertHas(String out, String... lines) {
        for (String line : lines) {
            assertTrue(out.contains(line), out);
        }
    }

    /** Bob clicks the n-th clickable part of the chat in out. */
    private String click(String out, int n) {
        // Matches Bob's chat line with two click targets. Judging by the messages each one
        // produces, group 1 accepts and group 2 denies, so n must be 1 or 2.
        Matcher m = Pattern.compile("\\[Bob] chat: .*?<click: (.*?)> <click: (.*?)>").matcher(out);
        assertTrue(m.find(), out);
        // The captured click action is run as a command on Bob's behalf.
        return play("as Bob " + m.group(n));
    }

    private void assertDenied(String out) {
        assertHas(click(out, 2), "[Bob] chat: You denied the case battle.", "[Player] chat: Bob denied your case battle.");
    }

    @Test
    void caseBattle() {
        play("/give Player selmera:copper_case", "/give Bob selmera:wooden_case");
        // Using the copper case on Bob sends the challenge. After Bob denies it, a further accept
        // finds nothing pending.
        String out = play("use Bob");
        assertHas(out, "[Player] chat: Case battle challenge sent to Bob.",
                "[Bob] chat: Player challenges you to a case battle! [Accept] [Deny]");
        assertDenied(out);
        assertHas(play("as Bob /selmera battle accept"), "You have no pending case battle challenge.");

        ItemStack held = player().getMainHandItem();
        // Calling interactLivingEntity directly with the held copper case also challenges Bob, and
        // this time he answers with the deny subcommand.
        held.getItem().interactLivingEntity(held, player(), bob(), InteractionHand.MAIN_HAND);
        assertHas(play("as Bob /selmera battle deny"), "[Player] chat: Bob denied your case battle.");

        out = play("face Bob", "use");
        // Using the case while facing Bob challenges him instead of opening the case, so the count
        // stays 1.
        assertEquals(1, player().getMainHandItem().getCount());
        assertDenied(out);

        out = play("/selmera battle Bob");
        assertHas(click(out, 1), "[Player] chat: Case battle against Bob begins!", "[Bob] chat: Case battle against Player begins!");
        // Accepting starts the battle at once and takes the held case from both players' hands.
        assertTrue(player().getMainHandItem().isEmpty() && bob().getMainHandItem().isEmpty());
        // Player's mythic diamond beats Bob's common coal, so Player ends up holding both the
        // diamond and the coal, and Bob holds no coal.
        assertHas(play("wait 400", "inv"), "[Player] chat: You won the case battle and take both rewards!",
                "[Bob] chat: You lost the case battle.", ": 1 Diamond", ": 1 Coal");
        assertFalse(play("as Bob inv").contains("Coal"));
    }

    @Test
    void drawKeepsEachReward() {
        // Both players hold wooden cases, so both roll common coal and the battle is a draw.
        play("/give Player selmera:wooden_case", "/give Bob selmera:wooden_case", "/selmera battle Bob", "as Bob /selmera battle accept");
        String out = play("wait 400");
        assertHas(out, "[Player] chat: You won Coal (Common)!", "[Bob] chat: You won Coal (Common)!",
                "[Player] chat: The case battle is a draw!", "[Bob] chat: The case battle is a draw!");
        // In a draw each player keeps one coal in slot 0; neither takes two.
        assertEquals(1, player().getInventory().getItem(0).getCount());
        assertEquals(1, bob().getInventory().getItem(0).getCount());
    }

    @Test
    void challengeExpiresAfter600Ticks() {
        play("/give Player selmera:wooden_case", "/selmera battle Bob");
        // The challenge is still pending after 599 ticks and expires on tick 600.
        assertFalse(play("wait 599").contains("expired"));
        assertHas(play("wait 1"), "[Player] chat: Your case battle challenge expired.");
        assertHas(play("as Bob /selmera battle accept"), "You have no pending case battle challenge.");
    }

    @Test
    void refusedChallenges() {
        // Player holds nothing yet, so the challenge is refused.
        assertHas(play("/selmera battle Bob"), "[Player] chat: Hold a case to challenge someone to a case battle.");
        play("/give Player selmera:wooden_case 2", "/give Bob selmera:wooden_case");
        assertHas(play("/selmera battle Player"), "[Player] chat: You cannot challenge yourself.");
        // While Player is opening a case, a challenge is refused.
        play("use");
        assertHas(play("/selmera battle Bob"), "[Player] chat: You are already opening a case!");
        play("wait 200", "as Bob use");
        // The same refusal still comes after 200 more ticks, once Bob has started opening a case
        // too.
        assertHas(play("/selmera battle Bob"), "[Player] chat: You are already opening a case!");
    }

    @Test
    void refusedAccepts() {
        play("/give Player selmera:wooden_case 2", "/give Bob selmera:wooden_case", "join Carl", "/give Carl selmera:wooden_case");
        // Carl challenges Player and then leaves, so Player's accept finds the challenger offline.
        play("as Carl /selmera battle Player", "leave Carl");
        assertHas(play("/selmera battle accept"), "[Player] chat: The challenger is no longer online.");
        // Bob switches to slot 1, which is empty, so the accept fails and both players are told to
        // hold a case.
        play("as Bob select 1", "/selmera battle Bob");
        assertHas(play("as Bob /selmera battle accept"), "[Bob] chat: Both players must hold a case to battle.",
                "[Player] chat: Both players must hold a case to battle.");
        // Player starts opening one of his two cases right after challenging, so Bob's accept
        // cannot start the battle and Bob keeps his case.
        play("as Bob select 0", "/selmera battle Bob", "use");
        assertHas(play("as Bob /selmera battle accept"), "[Bob] chat: The case battle could not start.");
        assertEquals(1, bob().getMainHandItem().getCount());
    }
}
