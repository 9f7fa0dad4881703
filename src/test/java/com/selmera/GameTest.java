package com.selmera;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.main.Console;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in host with the mod in a fresh game directory and plays console lines as the player. */
public abstract class GameTest {
    @TempDir
    protected Path gameDir;
    protected Console console;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void startGame() throws Exception {
        Console.out = new PrintStream(out, true, StandardCharsets.UTF_8);
        console = Main.start(gameDir);
    }

    @AfterEach
    void stopGame() {
        console.stop();
        Console.out = System.out;
    }

    /** Runs the lines and returns what they printed. */
    protected String play(String... lines) {
        out.reset();
        for (String line : lines) {
            console.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Stops the server (players leave, world data saved) and starts a new one on the same game directory. */
    protected void restart() throws Exception {
        console.stop();
        console = Main.start(gameDir);
    }

    protected ServerPlayer player() {
        return console.actor;
    }

    protected MinecraftServer server() {
        return console.server;
    }
}
