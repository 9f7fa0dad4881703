package com.selmera.network;

import com.selmera.config.SelmeraConfig;
import com.selmera.progress.SelmeraProgress;
import com.selmera.rarity.RarityTier;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the rolled item for a player until the client reports that the reel finished,
 * the grant times out, or the player leaves.
 */
public final class PendingCaseRewards {
    /**
     * One entry per player: a new setPending replaces an unclaimed reward without granting it.
     */
    private static final Map<UUID, Pending> PENDING = new ConcurrentHashMap<>();

    private PendingCaseRewards() {
    }

    public static boolean hasPending(ServerPlayer player) {
        return PENDING.containsKey(player.getUUID());
    }

    public static void setPending(ServerPlayer player, ItemStack reward, String rarity) {
        setPending(player, reward, rarity, false);
    }

    /** @param battle whether the reward resolves through a case battle instead of being granted directly */
    public static void setPending(ServerPlayer player, ItemStack reward, String rarity, boolean battle) {
        // Copied so later changes to the caller's stack cannot alter the stored reward.
        PENDING.put(player.getUUID(), new Pending(reward.copy(), rarity, 0, battle));
    }

    /**
     * Grant the player's pending reward. Safe to call when nothing is pending.
     *
     * @return true if a reward was granted by this call
     */
    public static boolean tryGrant(ServerPlayer player) {
        // Removing before granting means the reward is granted at most once, whichever of the
        // receiver, the tick or the leave hook gets here first.
        Pending pending = PENDING.remove(player.getUUID());
        if (pending == null) {
            return false;
        }
        grant(player, pending);
        return true;
    }

    /** Ticks battle challenges, ages pending rewards and force-grants those that timed out. */
    public static void tick(MinecraftServer server) {
        CaseBattles.tick(server);
        if (PENDING.isEmpty()) {
            return;
        }
        // Read every tick, so config changes apply at once. With a timeout of 100, an entry set at
        // age 0 is granted on the 100th tick; a timeout of 0 or less grants on the first tick.
        int timeout = SelmeraConfig.get().grantTimeoutTicks();
        Iterator<Map.Entry<UUID, Pending>> iterator = PENDING.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Pending> entry = iterator.next();
            Pending pending = entry.getValue().aged();
            if (pending.ageTicks < timeout) {
                entry.setValue(pending);
                continue;
            }
            iterator.remove();
            // A player who is offline when the entry times out gets nothing; the entry is already
            // gone.
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            if (player != null) {
                grant(player, pending);
            }
        }
    }

    /**
     * Grant the pending reward of a leaving player, or drop it if granting on disconnect
     * is disabled in the config.
     */
    public static void grantOnLeave(@Nullable ServerPlayer player) {
        if (player == null) {
            return;
        }
        if (!SelmeraConfig.get().antiCheese.grantOnDisconnect) {
            // Operator disabled the safety net; drop any pending roll instead of granting.
            PENDING.remove(player.getUUID());
            return;
        }
        tryGrant(player);
    }

    private static void grant(ServerPlayer player, Pending pending) {
        RarityTier rarity = RarityTier.fromString(pending.rarity);
        // Progress is recorded before battle routing, so a battle reward counts for its opener
        // even if the battle is lost.
        SelmeraProgress.onReward(player, rarity, pending.reward);
        // If the battle is already gone, handleFinish returns false and the reward is delivered
        // directly.
        if (pending.battle && CaseBattles.handleFinish(player, pending.reward, pending.rarity)) {
            return;
        }
        deliver(player, pending.reward, rarity, false);
    }

    /**
     * Give a reward to the player's inventory and announce it in chat unless {@code silent}
     * is set or win messages are disabled.
     */
    public static void deliver(ServerPlayer player, ItemStack reward, RarityTier rarity, boolean silent) {
        ItemStack stack = reward.copy();
        // The inventory receives a copy, so stack stays whole for the name in the chat message.
        ItemStack rest = stack.copy();
        if (!player.getInventory().add(rest)) {
            // Inventory full: drop what did not fit at the player's feet rather than losing it.
            player.drop(rest, false);
        }
        SelmeraConfig config = SelmeraConfig.get();
        if (!silent && config.showWinChatMessage) {
            player.sendSystemMessage(Component.translatable(
                    "message.selmera.won", stack.getHoverName(), rarity.displayName()));
        }
    }

    private record Pending(ItemStack reward, String rarity, int ageTicks, boolean battle) {
        Pending aged() {
            return new Pending(reward, rarity, ageTicks + 1, battle);
        }
    }
}
