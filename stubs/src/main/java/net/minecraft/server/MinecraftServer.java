// Stand-in for Minecraft: the integrated server; one flat level, ticking only when the console asks.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final DimensionDataStorage dataStorage;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private Commands commands;
    private int tickCount;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.dataStorage = new DimensionDataStorage(worldDir.resolve("data"));
    }

    /** Server start: the starting event, the placed blocks, the data load, then the commands. */
    public void start() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        overworld.loadBlocks(worldDir.resolve("blocks.json"));
        ReloadableServerResources.load(this);
        commands = new Commands();
    }

    /** One tick: entities and block entities, queued tasks, then the end-of-tick event. */
    public void tickServer() {
        tickCount++;
        overworld.tick();
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Every player leaves, then the placed blocks and the dirty saved data are written. */
    public void stop() {
        for (ServerPlayer player : java.util.List.copyOf(playerList.getPlayers())) {
            playerList.leave(player);
        }
        overworld.saveBlocks(worldDir.resolve("blocks.json"));
        dataStorage.saveAll();
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public Path getWorldDir() {
        return worldDir;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getTickCount() {
        return tickCount;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public Commands getCommands() {
        return commands;
    }
}
