/*
 * Runs one-on-one case battles on the server. Right-clicking another player while holding a case
 * stores a challenge keyed by the target's UUID, so each target holds at most one and a newer
 * challenge replaces it. The challenge ages once per tick until it is accepted, denied or expired.
 * Accepting opens both players' held cases and stores one shared Battle under both UUIDs. As each
 * player's reward reaches handleFinish it is held in that Battle, and the second arrival triggers
 * resolve, which hands out the rewards by comparing rarity tiers.
 */
package com.selmera.network;

import com.selmera.item.CaseItem;
import com.selmera.rarity.RarityTier;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Case battles: a player challenges another; once accepted, both open a held case and the
 * higher rarity tier takes both rewards. On equal tiers each player keeps their own reward.
 */
public final class CaseBattles {
    /**
     * Ticks a challenge may wait before tick removes it, which is 30 seconds at the standard 20
     * ticks per second.
     */
    private static final int CHALLENGE_TICKS = 600;

    /**
     * Keyed by the challenged player's UUID, not the sender's, because accept and deny look up the
     * challenge by the player who received it.
     */
    private static final Map<UUID, Challenge> CHALLENGES = new ConcurrentHashMap<>();
    /**
     * Holds each Battle twice, once under each participant's UUID, so either player's finish finds
     * the same object.
     */
    private static final Map<UUID, Battle> BATTLES = new ConcurrentHashMap<>();

    private CaseBattles() {}

    /** Right-click a player while holding a case to send a challenge. */
    public static void register() {
        // The callback runs on both sides. Only the server sends the challenge, but both sides
        // return SUCCESS, so the client also treats the right-click as handled and not as a normal
        // entity interaction.
        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) -> {
            if (player.isSpectator() || !(entity instanceof Player)) {
                return InteractionResult.PASS;
            }
            if (!(player.getItemInHand(hand).getItem() instanceof CaseItem)) {
                return InteractionResult.PASS;
            }
            if (!level.isClientSide() && player instanceof ServerPlayer from
                    && entity instanceof ServerPlayer to) {
                challenge(from, to);
            }
            return InteractionResult.SUCCESS;
        });
    }

    /** Expire stale challenges. Called from the server tick. */
    public static void tick(MinecraftServer server) {
        Iterator<Map.Entry<UUID, Challenge>> iterator = CHALLENGES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Challenge> entry = iterator.next();
            // Challenge is immutable, so the aged copy must be written back with setValue.
            // Otherwise the age would never grow and the challenge would never expire.
            Challenge challenge = entry.getValue().aged();
            if (challenge.ageTicks >= CHALLENGE_TICKS) {
                // Removing through the iterator is the supported way to drop an entry while
                // walking the map.
                iterator.remove();
                ServerPlayer from = server.getPlayerList().getPlayer(challenge.from);
                if (from != null) {
                    from.sendSystemMessage(Component.translatable("message.selmera.battle_expired")
                            .withStyle(ChatFormatting.RED));
                }
            } else {
                entry.setValue(challenge);
            }
        }
    }

    /**
     * Returns 1 for a sent or silently ignored challenge and 0 for a refused one, in the style of
     * a command result.
     */
    public static int challenge(ServerPlayer from, ServerPlayer to) {
        if (from.getUUID().equals(to.getUUID())) {
            from.sendSystemMessage(Component.translatable("message.selmera.battle_self").withStyle(ChatFormatting.RED));
            return 0;
        }
        // Only the sender must hold a case here. The target's case is checked later, in accept.
        if (heldCase(from) == null) {
            from.sendSystemMessage(Component.translatable("message.selmera.battle_need_own_case").withStyle(ChatFormatting.RED));
            return 0;
        }
        // A player who is still watching a reel cannot be challenged or challenge, so a new battle
        // cannot overlap an unfinished opening.
        if (PendingCaseRewards.hasPending(from) || PendingCaseRewards.hasPending(to)) {
            from.sendSystemMessage(Component.translatable("message.selmera.already_opening").withStyle(ChatFormatting.RED));
            return 0;
        }
        // Don't spam: an identical recent challenge is ignored silently.
        Challenge existing = CHALLENGES.get(to.getUUID());
        // Because ageTicks rises only in tick, repeating the right-click within 20 ticks, for
        // example on ticks 0 through 19, returns success without resetting the timer or re-sending
        // the messages.
        if (existing != null && existing.from.equals(from.getUUID()) && existing.ageTicks < 20) {
            return 1;
        }
        // Overwrites any challenge the target already had, including one from another sender, and
        // restarts the timeout at zero.
        CHALLENGES.put(to.getUUID(), new Challenge(from.getUUID(), to.getUUID(), 0));
        from.sendSystemMessage(Component.translatable("message.selmera.battle_sent", to.getDisplayName()));
        to.sendSystemMessage(Component.translatable("message.selmera.battle_incoming", from.getDisplayName())
                .withStyle(ChatFormatting.GOLD)
                .append(Component.literal(" "))
                .append(clickCommand("message.selmera.battle_accept_click", "message.selmera.battle_accept_hover",
                        "/selmera battle accept", ChatFormatting.GREEN))
                .append(Component.literal(" "))
                .append(clickCommand("message.selmera.battle_deny_click", "message.selmera.battle_deny_hover",
                        "/selmera battle deny", ChatFormatting.RED)));
        return 1;
    }

    public static int accept(ServerPlayer to) {
        // The challenge is removed before any check, so every failure below still uses it up and
        // the sender must challenge again.
        Challenge challenge = CHALLENGES.remove(to.getUUID());
        if (challenge == null) {
            to.sendSystemMessage(Component.translatable("message.selmera.battle_none").withStyle(ChatFormatting.RED));
            return 0;
        }
        MinecraftServer server = to.level().getServer();
        ServerPlayer from = server == null ? null : server.getPlayerList().getPlayer(challenge.from);
        if (from == null) {
            to.sendSystemMessage(Component.translatable("message.selmera.battle_offline").withStyle(ChatFormatting.RED));
            return 0;
        }
        // Both players must still hold a case at the moment of acceptance, because either may have
        // switched items since the challenge was sent.
        if (heldCase(from) == null || heldCase(to) == null) {
            to.sendSystemMessage(Component.translatable("message.selmera.battle_need_cases").withStyle(ChatFormatting.RED));
            from.sendSystemMessage(Component.translatable("message.selmera.battle_need_cases").withStyle(ChatFormatting.RED));
            return 0;
        }
        // The && means the target's case is opened only when the sender's opening returned true.
        if (!CaseItem.openFromHand(from, true) || !CaseItem.openFromHand(to, true)) {
            to.sendSystemMessage(Component.translatable("message.selmera.battle_failed").withStyle(ChatFormatting.RED));
            from.sendSystemMessage(Component.translatable("message.selmera.battle_failed").withStyle(ChatFormatting.RED));
            return 0;
        }
        Battle battle = new Battle(from.getUUID(), to.getUUID());
        // The Battle is registered only after both openings succeeded, so a failed accept leaves
        // no battle entry behind.
        BATTLES.put(from.getUUID(), battle);
        BATTLES.put(to.getUUID(), battle);
        from.sendSystemMessage(Component.translatable("message.selmera.battle_start", to.getDisplayName()));
        to.sendSystemMessage(Component.translatable("message.selmera.battle_start", from.getDisplayName()));
        return 1;
    }

    public static int deny(ServerPlayer to) {
        Challenge challenge = CHALLENGES.remove(to.getUUID());
        if (challenge == null) {
            to.sendSystemMessage(Component.translatable("message.selmera.battle_none").withStyle(ChatFormatting.RED));
            return 0;
        }
        MinecraftServer server = to.level().getServer();
        ServerPlayer from = server == null ? null : server.getPlayerList().getPlayer(challenge.from);
        to.sendSystemMessage(Component.translatable("message.selmera.battle_denied"));
        if (from != null) {
            from.sendSystemMessage(Component.translatable("message.selmera.battle_denied_other", to.getDisplayName())
                    .withStyle(ChatFormatting.RED));
        }
        return 1;
    }

    /** @return true if the player's reward was handled by a battle (so it is not delivered directly). */
    public static boolean handleFinish(ServerPlayer player, ItemStack reward, String rarity) {
        // Without a battle entry the caller delivers the reward itself.
        Battle battle = BATTLES.get(player.getUUID());
        if (battle == null) {
            return false;
        }
        // Locking the shared Battle makes recording a result and checking bothDone one step, so
        // only one of the two finishing calls can see both results and resolve.
        synchronized (battle) {
            // The copy keeps the stored reward separate from the caller's stack.
            battle.finish(player.getUUID(), reward.copy(), rarity);
            if (battle.bothDone()) {
                // Both keys are removed before resolving, so a later call for either player finds
                // no battle and returns false.
                BATTLES.remove(battle.a);
                BATTLES.remove(battle.b);
                resolve(player.level().getServer(), battle);
            }
        }
        // Returns true even when the other player has not finished, so the first reward waits in
        // the Battle until the second arrives.
        return true;
    }

    /**
     * Resolves only after bothDone, so both rarity strings are set.
     */
    private static void resolve(MinecraftServer server, Battle battle) {
        if (server == null) {
            return;
        }
        ServerPlayer a = server.getPlayerList().getPlayer(battle.a);
        ServerPlayer b = server.getPlayerList().getPlayer(battle.b);
        RarityTier rarityA = RarityTier.fromString(battle.rarityA);
        RarityTier rarityB = RarityTier.fromString(battle.rarityB);
        // The tier with the larger enum ordinal wins. For example, ordinals 3 and 1 give cmp = 1,
        // so player a gets both rewards.
        int cmp = Integer.compare(rarityA.ordinal(), rarityB.ordinal());
        if (cmp == 0) {
            // On a draw each player gets their own reward with silent set to false, so each gets
            // the normal win announcement.
            give(a, battle.rewardA, rarityA, false);
            give(b, battle.rewardB, rarityB, false);
            message(a, Component.translatable("message.selmera.battle_draw"));
            message(b, Component.translatable("message.selmera.battle_draw"));
            return;
        }
        boolean aWins = cmp > 0;
        ServerPlayer winner = aWins ? a : b;
        ServerPlayer loser = aWins ? b : a;
        // The winner's two rewards are delivered silently, so the only chat line is battle_won.
        give(winner, battle.rewardA, rarityA, true);
        give(winner, battle.rewardB, rarityB, true);
        message(winner, Component.translatable("message.selmera.battle_won").withStyle(ChatFormatting.GOLD));
        message(loser, Component.translatable("message.selmera.battle_lost").withStyle(ChatFormatting.RED));
    }

    /**
     * Players who are no longer online resolve to null and are skipped, and so are empty rewards.
     * Delivery goes to the inventory, or is dropped at the player's feet if the inventory is full.
     */
    private static void give(ServerPlayer player, ItemStack reward, RarityTier rarity, boolean silent) {
        if (player == null || reward == null || reward.isEmpty()) {
            return;
        }
        PendingCaseRewards.deliver(player, reward, rarity, silent);
    }

    private static void message(ServerPlayer player, Component component) {
        if (player != null) {
            player.sendSystemMessage(component);
        }
    }

    /**
     * Builds a colored, underlined, clickable chat label. Clicking it runs the command, and
     * hovering shows the translated hint.
     */
    private static MutableComponent clickCommand(String labelKey, String hoverKey, String command, ChatFormatting color) {
        return Component.translatable(labelKey)
                .withStyle(style -> style.withColor(color).withUnderlined(true)
                        .withClickEvent(new ClickEvent.RunCommand(command))
                        .withHoverEvent(new HoverEvent.ShowText(Component.translatable(hoverKey))));
    }

    /** The case a player is holding in main or off hand, or {@code null}. */
    private static CaseItem heldCase(ServerPlayer player) {
        // The main hand is checked first, so a case in the main hand wins over one in the off
        // hand.
        if (player.getMainHandItem().getItem() instanceof CaseItem main) {
            return main;
        }
        if (player.getOffhandItem().getItem() instanceof CaseItem off) {
            return off;
        }
        return null;
    }

    /**
     * An immutable challenge whose age counts the ticks since it was sent or last replaced.
     */
    private record Challenge(UUID from, UUID to, int ageTicks) {
        Challenge aged() {
            return new Challenge(from, to, ageTicks + 1);
        }
    }

    /**
     * The state of one accepted battle, shared by both participants. The rewards start as EMPTY,
     * and a null rarity means that side has not finished yet.
     */
    private static final class Battle {
        private final UUID a;
        private final UUID b;
        private ItemStack rewardA = ItemStack.EMPTY;
        private ItemStack rewardB = ItemStack.EMPTY;
        private String rarityA;
        private String rarityB;

        private Battle(UUID a, UUID b) {
            this.a = a;
            this.b = b;
        }

        /**
         * An id that matches neither participant is ignored, leaving the battle unchanged.
         */
        private void finish(UUID id, ItemStack reward, String rarity) {
            if (id.equals(a)) {
                rewardA = reward;
                rarityA = rarity;
            } else if (id.equals(b)) {
                rewardB = reward;
                rarityB = rarity;
            }
        }

        /**
         * Completion is judged by the rarity strings, not the rewards, because a reward may be
         * empty while its rarity is still set.
         */
        private boolean bothDone() {
            return rarityA != null && rarityB != null;
        }
    }
}
