// Stand-in for Minecraft and Fabric Loader: the client launcher. Loads the mod's entry points from
// fabric.mod.json, starts the integrated server with the local player and reads the player's input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Console console = start(Path.of(System.getProperty("game.dir", "run")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!console.isStopped() && (line = in.readLine()) != null) {
            Console.print("> " + line);
            console.run(line);
        }
        console.stop();
    }

    private static boolean launched;

    /**
     * Loads the mod (once per JVM, as the game does at launch), then starts a server on the world in
     * gameDir and lets the local player "Player" (operator level 2) join.
     */
    public static Console start(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        if (!launched) {
            launched = true;
            launch();
        }
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
        server.start();
        ServerPlayer player = server.getPlayerList().join("Player", 2);
        ClientPlayNetworking.connectedPlayer = player;
        return new Console(server, player);
    }

    private static void launch() throws Exception {
        Bootstrap.bootStrap();
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Objects.requireNonNull(
                Main.class.getResourceAsStream("/fabric.mod.json"), "fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement entry : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) instantiate(entry)).onInitialize();
        }
        for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) instantiate(entry)).onInitializeClient();
        }
    }

    private static Object instantiate(JsonElement entry) throws Exception {
        String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
        return Class.forName(name).getDeclaredConstructor().newInstance();
    }
}
