/*
 * Registers the case sound events in the sound registry when the class is first loaded. initialize
 * only logs, but calling it forces that static setup, so it must run during mod setup.
 */
package com.selmera.sound;

import com.selmera.SelmeraMod;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public final class SelmeraSounds {
    public static final SoundEvent CASE_OPEN = register("case_open");
    public static final SoundEvent CASE_TICK = register("case_tick");
    public static final SoundEvent CASE_LAND = register("case_land");
    public static final SoundEvent CASE_WIN = register("case_win");

    private SelmeraSounds() {
    }

    /**
     * A variable-range event makes hearing distance follow the played volume. The same id names
     * both the registry entry and the sound.
     */
    private static SoundEvent register(String path) {
        Identifier id = SelmeraMod.id(path);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    public static void initialize() {
        SelmeraMod.LOGGER.info("Registered SELMERA sound events");
    }
}
