/*
 * Keeps per-player chest-opening statistics and a 36-slot item store as server-wide saved data
 * keyed by player UUID. Callers fetch the single instance with get. recordOpen and setEnderItems
 * each build on the record returned by mutate, put a replacement record in the map and mark the
 * data dirty so it is written out. Weekly mythic counts are tagged with a UTC ISO week id, so
 * weeklyMythicTop ignores counts from past weeks and the next recordOpen resets them.
 */
package com.selmera.data;

import com.selmera.SelmeraMod;
import com.selmera.rarity.RarityTier;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class SelmeraWorldData extends SavedData {

	/**
	 * An immutable snapshot of one player, so every change builds a replacement. rarityBits holds
	 * one bit per tier ordinal, and weekMythics only counts for the week encoded in weekId.
	 */
	public record PlayerRecord(
			String name,
			int opens,
			int rarityBits,
			int weekId,
			int weekMythics,
			List<ItemStack> enderItems
	) {
		/**
		 * Each field is optional with a default, so data lacking a key still decodes; a record
		 * with no ender list decodes to an empty list.
		 */
		public static final Codec<PlayerRecord> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				Codec.STRING.optionalFieldOf("name", "").forGetter(PlayerRecord::name),
				Codec.INT.optionalFieldOf("opens", 0).forGetter(PlayerRecord::opens),
				Codec.INT.optionalFieldOf("rarity_bits", 0).forGetter(PlayerRecord::rarityBits),
				Codec.INT.optionalFieldOf("week_id", 0).forGetter(PlayerRecord::weekId),
				Codec.INT.optionalFieldOf("week_mythics", 0).forGetter(PlayerRecord::weekMythics),
				ItemStack.OPTIONAL_CODEC.listOf().optionalFieldOf("ender", List.of()).forGetter(PlayerRecord::enderItems)
		).apply(instance, PlayerRecord::new));

		public static PlayerRecord empty(String name) {
			// A null name is stored as an empty string, and the week starts at the current one.
			return new PlayerRecord(name == null ? "" : name, 0, 0, currentWeekId(), 0, List.of());
		}

		public boolean hasAllRarities() {
			// One bit per tier. With six tiers the mask is 0b111111 = 63. Bits come from ordinals,
			// so reordering RarityTier changes the meaning of saved bits.
			final int requiredMask = (1 << RarityTier.values().length) - 1;
			return (rarityBits & requiredMask) == requiredMask;
		}
	}

	public record LeaderboardRow(UUID id, String name, int mythics) {}

	/**
	 * A map from UUID strings to records; with no players key the data decodes as an empty map.
	 */
	public static final Codec<SelmeraWorldData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.unboundedMap(UUIDUtil.STRING_CODEC, PlayerRecord.CODEC)
					.optionalFieldOf("players", Map.of())
					.forGetter(data -> data.players)
	).apply(instance, SelmeraWorldData::new));

	/**
	 * The no-argument constructor supplies a fresh empty instance when nothing has been saved yet.
	 */
	public static final SavedDataType<SelmeraWorldData> TYPE = new SavedDataType<>(
			SelmeraMod.id("world_data"),
			SelmeraWorldData::new,
			CODEC,
			DataFixTypes.LEVEL
	);

	private final Map<UUID, PlayerRecord> players;

	public SelmeraWorldData() {
		this.players = new HashMap<>();
	}

	public SelmeraWorldData(Map<UUID, PlayerRecord> players) {
		// Copied into a HashMap because the decoded or default map may be immutable (Map.of is),
		// and later puts need a mutable map.
		this.players = new HashMap<>(players);
	}

	public static SelmeraWorldData get(MinecraftServer server) {
		return server.getDataStorage().computeIfAbsent(TYPE);
	}

	/**
	 * Week-based year times 100 plus the ISO week number in UTC, so week 7 ends in 07; weeks never
	 * exceed 53, so ids rise in time order.
	 */
	public static int currentWeekId() {
		final LocalDate date = LocalDate.now(ZoneOffset.UTC);
		final WeekFields weeks = WeekFields.ISO;
		return date.get(weeks.weekBasedYear()) * 100 + date.get(weeks.weekOfWeekBasedYear());
	}

	public PlayerRecord recordOpen(UUID id, String name, RarityTier rarity) {
		final PlayerRecord current = mutate(id, name);
		final int week = currentWeekId();
		// A record from an earlier week starts the count over at zero.
		final int weekMythics = current.weekId == week ? current.weekMythics : 0;
		final int nextWeekMythics = rarity == RarityTier.MYTHIC ? weekMythics + 1 : weekMythics;
		// Sets this tier's bit; opening a tier seen before leaves the mask unchanged.
		final int bits = current.rarityBits | (1 << rarity.ordinal());

		final PlayerRecord next = new PlayerRecord(
				current.name,
				current.opens + 1,
				bits,
				week,
				nextWeekMythics,
				current.enderItems
		);
		players.put(id, next);
		setDirty();
		return next;
	}

	/**
	 * Only players with mythics in the current week appear, highest first; ties follow HashMap
	 * iteration order, which is unspecified. A limit of zero or below still returns up to one row.
	 */
	public List<LeaderboardRow> weeklyMythicTop(int limit) {
		final int week = currentWeekId();
		return players.entrySet().stream()
				.filter(e -> e.getValue().weekId == week && e.getValue().weekMythics > 0)
				.sorted(Comparator.comparingInt((Map.Entry<UUID, PlayerRecord> e) -> e.getValue().weekMythics).reversed())
				.limit(Math.max(1, limit))
				.map(e -> new LeaderboardRow(e.getKey(), e.getValue().name, e.getValue().weekMythics))
				.toList();
	}

	/**
	 * Always 36 slots: an unknown player gets all empty, a longer stored list is cut and null
	 * entries become EMPTY. The stacks placed are the record's own objects, not copies.
	 */
	public NonNullList<ItemStack> enderItems(UUID id) {
		final PlayerRecord record = players.get(id);
		final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
		if (record == null) {
			return items;
		}
		final List<ItemStack> stored = record.enderItems;
		for (int i = 0; i < Math.min(items.size(), stored.size()); i++) {
			final ItemStack stack = stored.get(i);
			items.set(i, stack == null ? ItemStack.EMPTY : stack);
		}
		return items;
	}

	/**
	 * Pads or truncates to 36 and copies non-empty stacks, so later changes to the caller's list
	 * or stacks do not reach saved data. The other fields, including weekId, stay as they were.
	 */
	public void setEnderItems(UUID id, String name, NonNullList<ItemStack> items) {
		final PlayerRecord current = mutate(id, name);
		final List<ItemStack> copy = new ArrayList<>(36);
		for (int i = 0; i < 36; i++) {
			final ItemStack stack = i < items.size() ? items.get(i) : ItemStack.EMPTY;
			copy.add(stack.isEmpty() ? ItemStack.EMPTY : stack.copy());
		}
		players.put(id, new PlayerRecord(
				current.name,
				current.opens,
				current.rarityBits,
				current.weekId,
				current.weekMythics,
				copy
		));
		setDirty();
	}

	/**
	 * Returns the record to build on without storing it, so callers must put the result. A null or
	 * blank name keeps the existing name, and an unknown player gets empty(name).
	 */
	private PlayerRecord mutate(UUID id, String name) {
		final PlayerRecord existing = players.get(id);
		if (existing == null) {
			return PlayerRecord.empty(name);
		}
		if (name == null || name.isBlank() || name.equals(existing.name)) {
			return existing;
		}
		return new PlayerRecord(
				name,
				existing.opens,
				existing.rarityBits,
				existing.weekId,
				existing.weekMythics,
				existing.enderItems
		);
	}
}
