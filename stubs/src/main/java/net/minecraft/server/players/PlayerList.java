// Stand-in for Minecraft: the players on the server; joining and leaving are the console's.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getScoreboardName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /** Joins at the world spawn, two blocks east of the player before. */
    public ServerPlayer join(String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name, permissionLevel);
        player.setPos(players.size() * 2.0, 0.0, 0.0);
        players.add(player);
        server.overworld().addFreshEntity(player);
        return player;
    }

    /**
     * Nothing is saved here; the game's PlayerList.remove also saves the player's data before
     * removing them.
     */
    public void leave(ServerPlayer player) {
        ServerPlayerEvents.LEAVE.invoker().onLeave(player);
        player.closeContainer();
        players.remove(player);
        player.discard();
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        for (ServerPlayer player : List.copyOf(players)) {
            if (overlay) {
                player.sendOverlayMessage(message);
            } else {
                player.sendSystemMessage(message);
            }
        }
    }
}
