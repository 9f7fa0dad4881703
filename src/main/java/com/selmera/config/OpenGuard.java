/*
 * Keeps per-player open timing in two static maps keyed by UUID. check only reads them, returning
 * a red refusal message or null; recordOpen must follow each allowed open, and clear drops a
 * player's entries.
 */
package com.selmera.config;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side cooldown and rate-limit checks for opening cases.
 */
public final class OpenGuard {

	private static final Map<UUID, Long> LAST_OPEN_TICK = new ConcurrentHashMap<>();
	private static final Map<UUID, Deque<Long>> OPEN_HISTORY = new ConcurrentHashMap<>();

	private OpenGuard() {}

	public static @Nullable Component check(ServerPlayer player, long serverTick) {
		SelmeraConfig.AntiCheese anti = SelmeraConfig.get().antiCheese;
		UUID id = player.getUUID();

		int cooldownTicks = SelmeraConfig.get().openCooldownTicks();
		if (cooldownTicks > 0) {
			Long last = LAST_OPEN_TICK.get(id);
			if (last != null) {
				// With 20 ticks per second, a 60-tick cooldown, last open at tick 100 and now 130:
				// remaining is 30 ticks, 1.5 seconds, rounded up to 2.
				long remaining = cooldownTicks - (serverTick - last);
				if (remaining > 0) {
					int secs = (int) Math.ceil(remaining / (double) SharedConstants.TICKS_PER_SECOND);
					return Component.translatable("message.selmera.cooldown", secs).withStyle(ChatFormatting.RED);
				}
			}
		}

		// A negative or zero limit turns the per-minute check off, in both check and recordOpen.
		int maxPerMinute = Math.max(0, anti.maxOpensPerMinute);
		if (maxPerMinute > 0) {
			Deque<Long> history = OPEN_HISTORY.computeIfAbsent(id, u -> new ArrayDeque<>());
			prune(history, serverTick);
			// Refuses once the window already holds the limit, so with 12 the thirteenth open
			// inside a minute is blocked.
			if (history.size() >= maxPerMinute) {
				return Component.translatable("message.selmera.rate_limited").withStyle(ChatFormatting.RED);
			}
		}

		return null;
	}

	public static void recordOpen(ServerPlayer player, long serverTick) {
		UUID id = player.getUUID();
		LAST_OPEN_TICK.put(id, serverTick);
		int maxPerMinute = Math.max(0, SelmeraConfig.get().antiCheese.maxOpensPerMinute);
		if (maxPerMinute > 0) {
			Deque<Long> history = OPEN_HISTORY.computeIfAbsent(id, u -> new ArrayDeque<>());
			prune(history, serverTick);
			history.addLast(serverTick);
		}
	}

	public static void clear(UUID id) {
		LAST_OPEN_TICK.remove(id);
		OPEN_HISTORY.remove(id);
	}

	private static void prune(Deque<Long> history, long serverTick) {
		// The window spans 1200 ticks; an entry exactly at windowStart is kept because only
		// strictly older ones are removed.
		long windowStart = serverTick - SharedConstants.TICKS_PER_SECOND * 60L;
		while (!history.isEmpty() && history.peekFirst() < windowStart) {
			history.removeFirst();
		}
	}
}
