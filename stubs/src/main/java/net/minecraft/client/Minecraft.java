// Stand-in for Minecraft: the client's handles the mod uses; no window, GPU or network.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.sounds.SoundManager;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static Minecraft instance;

    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final DeltaTracker deltaTracker = runsNormally -> 0F;
    public final Queue<Runnable> tasks = new ArrayDeque<>();
    public boolean shiftDown;
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final SpriteGetter atlasManager = new SpriteGetter() {
    };

    public static Minecraft getInstance() {
        // Creates the client on the first call; Minecraft's version returns the instance its
        // constructor stored.
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public SpriteGetter getAtlasManager() {
        return atlasManager;
    }

    public boolean hasShiftDown() {
        return shiftDown;
    }

    /** Runs the task at the next client tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }
}
