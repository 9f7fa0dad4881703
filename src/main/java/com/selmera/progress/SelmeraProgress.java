/*
 * Turns each case reward into saved progress and advancements. onReward records the open for the
 * player's UUID and scoreboard name in the server's world data. It then awards advancements by
 * path through grant, based on the returned record and the won rarity. Mythic wins may also be
 * announced server-wide when the config flag is set.
 */
package com.selmera.progress;

import com.selmera.SelmeraMod;
import com.selmera.config.SelmeraConfig;
import com.selmera.data.SelmeraWorldData;
import com.selmera.rarity.RarityTier;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Records case opens and awards advancements for selmera rewards. */
public final class SelmeraProgress {

    private SelmeraProgress() {
    }

    public static void onReward(ServerPlayer player, RarityTier rarity, ItemStack reward) {
        MinecraftServer server = player.level().getServer();
        // Without a server there is no world data or advancement list, so nothing is recorded.
        if (server == null) {
            return;
        }
        SelmeraWorldData data = SelmeraWorldData.get(server);
        SelmeraWorldData.PlayerRecord record =
                data.recordOpen(player.getUUID(), player.getScoreboardName(), rarity);

        // Root and first_open are requested on every reward, so a player is never missing the
        // tree's base.
        grant(player, server, "root");
        grant(player, server, "first_open");

        // Uses >= rather than ==, so the grant is tried again on every later open as well, not
        // only at exactly 100.
        if (record.opens() >= 100) {
            grant(player, server, "open_100");
        }

        if (rarity == RarityTier.MYTHIC) {
            grant(player, server, "first_mythic");
            if (SelmeraConfig.get().broadcastMythicWins) {
                server.getPlayerList().broadcastSystemMessage(
                        Component.translatable(
                                "message.selmera.mythic_broadcast",
                                player.getDisplayName(),
                                reward.getHoverName()),
                        false);
            }
        }

        if (record.hasAllRarities()) {
            grant(player, server, "all_rarities");
        }
    }

    /**
     * Looks up the advancement by the mod's id for the path and completes its "unlock" criterion,
     * which must match the advancement data. A missing advancement is skipped, so the reward still
     * goes through.
     */
    private static void grant(ServerPlayer player, MinecraftServer server, String path) {
        AdvancementHolder holder = server.getAdvancements().get(SelmeraMod.id(path));
        if (holder != null) {
            player.getAdvancements().award(holder, "unlock");
        }
    }
}
