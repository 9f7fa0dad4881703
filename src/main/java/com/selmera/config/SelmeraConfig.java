package com.selmera.config;

import com.selmera.SelmeraMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.SharedConstants;

/**
 * Gson reads and writes the public fields from selmera.json in the config directory, and fields
 * missing from the file keep their initial values.
 */
public final class SelmeraConfig {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	private static SelmeraConfig INSTANCE = new SelmeraConfig();

	public boolean caseOpeningEnabled = true;
	public boolean showWinChatMessage = true;
	public boolean broadcastMythicWins = true;
	public AntiCheese antiCheese = new AntiCheese();

	public static final class AntiCheese {
		/** Only one active opening per player at a time. */
		public boolean oneOpenAtATime = true;
		/** Minimum seconds between case opens by the same player. */
		public int openCooldownSeconds = 3;
		/** Maximum opens per player in a rolling one-minute window. */
		public int maxOpensPerMinute = 12;
		/** Grant timeout in seconds (at least one). */
		public int grantTimeoutSeconds = 18;
		/** Grant the reward if the player disconnects during an animation. */
		public boolean grantOnDisconnect = true;
	}

	private SelmeraConfig() {}

	public static SelmeraConfig get() {
		return INSTANCE;
	}

	/**
	 * Values below 1 are raised to 1 second. For example, 18 seconds gives 360 ticks.
	 */
	public int grantTimeoutTicks() {
		int seconds = Math.max(1, antiCheese.grantTimeoutSeconds);
		return seconds * SharedConstants.TICKS_PER_SECOND;
	}

	/**
	 * Negative values count as 0, which turns the cooldown off in OpenGuard.
	 */
	public int openCooldownTicks() {
		return Math.max(0, antiCheese.openCooldownSeconds) * SharedConstants.TICKS_PER_SECOND;
	}

	public static void load() {
		Path path = configPath();
		try {
			Files.createDirectories(path.getParent());
			if (Files.notExists(path)) {
				INSTANCE = new SelmeraConfig();
				save();
				SelmeraMod.LOGGER.info("Wrote default SELMERA config to {}", path);
				return;
			}
			try (Reader reader = Files.newBufferedReader(path)) {
				SelmeraConfig loaded = GSON.fromJson(reader, SelmeraConfig.class);
				// Gson gives null for an empty file, and an absent antiCheese object stays null,
				// so both fall back to defaults.
				INSTANCE = loaded != null ? loaded : new SelmeraConfig();
				if (INSTANCE.antiCheese == null) {
					INSTANCE.antiCheese = new AntiCheese();
				}
			}
			// Writing back after a load adds any newly introduced keys to the file with their
			// defaults.
			save();
			SelmeraMod.LOGGER.info("Loaded SELMERA config from {}", path);
		} catch (IOException | JsonParseException e) {
			// The in-memory defaults apply only to this run; the file is left as it was.
			SelmeraMod.LOGGER.error("Failed to load SELMERA config; using defaults", e);
			INSTANCE = new SelmeraConfig();
		}
	}

	public static void save() {
		Path path = configPath();
		try {
			Files.createDirectories(path.getParent());
			try (Writer writer = Files.newBufferedWriter(path)) {
				GSON.toJson(INSTANCE, writer);
			}
		} catch (IOException e) {
			SelmeraMod.LOGGER.error("Failed to save SELMERA config", e);
		}
	}

	private static Path configPath() {
		return FabricLoader.getInstance().getConfigDir().resolve("selmera.json");
	}
}
