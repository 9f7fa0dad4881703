// Stand-in for Minecraft: a player on the server; chat and the action bar are printed to the console.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.main.Console;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer server;
    public int permissionLevel;
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.advancements = new PlayerAdvancements(this);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public void sendSystemMessage(Component message) {
        Console.print("[" + getScoreboardName() + "] chat: " + Console.text(message));
    }

    public void sendOverlayMessage(Component message) {
        Console.print("[" + getScoreboardName() + "] action bar: " + Console.text(message));
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    /**
     * The permission level is the one fixed at construction; the game's createCommandSourceStack
     * asks the server for the player's operator level.
     */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server, permissionLevel);
    }
}
