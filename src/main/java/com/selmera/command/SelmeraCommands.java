/*
 * Turns /selmera subcommands into calls on other parts of the mod: battle challenge, accept and
 * deny hand the executing player to CaseBattles, leaderboard prints the top weekly mythic counts
 * from the world data, and roll forces a case opening at a chosen rarity. Every handler that needs
 * a player gets it through getPlayerOrException, so those subcommands throw a syntax error when
 * run by a non-player source. Each handler's int return is the Brigadier result count, with zero
 * meaning nothing happened.
 */
package com.selmera.command;

import com.selmera.data.SelmeraWorldData;
import com.selmera.entity.ChestVariant;
import com.selmera.item.CaseItem;
import com.selmera.network.CaseBattles;
import com.selmera.rarity.RarityTier;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Registers the /selmera command tree: forced rolls, case battles and the weekly mythic leaderboard.
 */
public final class SelmeraCommands {

	/**
	 * Suggests each tier's serialized name, the same strings parseRarity matches after
	 * lower-casing.
	 */
	private static final SuggestionProvider<CommandSourceStack> RARITY_SUGGESTIONS = (ctx, builder) -> SharedSuggestionProvider
			.suggest(Arrays.stream(RarityTier.values()).map(RarityTier::getSerializedName), builder);

	/**
	 * Offers only the three short names; parseCase also accepts aliases such as wood or
	 * copper_case.
	 */
	private static final SuggestionProvider<CommandSourceStack> CASE_SUGGESTIONS =
			(ctx, builder) -> SharedSuggestionProvider.suggest(new String[] {"wooden", "copper", "ender"}, builder);

	private SelmeraCommands() {}

	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
	}

	private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// Only the roll branch requires gamemaster permission; battle and leaderboard are open to
		// any source. Roll with just a rarity uses the held case, and adding a case word picks the
		// pool explicitly.
		dispatcher.register(Commands.literal("selmera")
				.then(Commands.literal("roll")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.then(Commands.argument("rarity", StringArgumentType.word())
								.suggests(RARITY_SUGGESTIONS)
								.executes(SelmeraCommands::rollHeldOrWooden)
								.then(Commands.argument("case", StringArgumentType.word())
										.suggests(CASE_SUGGESTIONS)
										.executes(SelmeraCommands::rollSpecifiedCase))))
				.then(Commands.literal("battle")
						.then(Commands.literal("accept").executes(SelmeraCommands::battleAccept))
						.then(Commands.literal("deny").executes(SelmeraCommands::battleDeny))
						.then(Commands.argument("player", EntityArgument.player())
								.executes(SelmeraCommands::battleChallenge)))
				.then(Commands.literal("leaderboard").executes(SelmeraCommands::leaderboard)));
	}

	private static int battleChallenge(CommandContext<CommandSourceStack> ctx)
			throws CommandSyntaxException {
		ServerPlayer from = ctx.getSource().getPlayerOrException();
		ServerPlayer to = EntityArgument.getPlayer(ctx, "player");
		return CaseBattles.challenge(from, to);
	}

	private static int battleAccept(CommandContext<CommandSourceStack> ctx)
			throws CommandSyntaxException {
		return CaseBattles.accept(ctx.getSource().getPlayerOrException());
	}

	private static int battleDeny(CommandContext<CommandSourceStack> ctx)
			throws CommandSyntaxException {
		return CaseBattles.deny(ctx.getSource().getPlayerOrException());
	}

	private static int leaderboard(CommandContext<CommandSourceStack> ctx) {
		MinecraftServer server = ctx.getSource().getServer();
		// Requests the top 10 rows; the numbering below follows the list's order.
		List<SelmeraWorldData.LeaderboardRow> rows =
				SelmeraWorldData.get(server).weeklyMythicTop(10);
		if (rows.isEmpty()) {
			ctx.getSource().sendSuccess(() -> Component.translatable("commands.selmera.leaderboard_empty"), false);
			return 0;
		}
		ctx.getSource().sendSuccess(
				() -> Component.translatable("commands.selmera.leaderboard_header").withStyle(ChatFormatting.GOLD), false);
		int rank = 1;
		for (SelmeraWorldData.LeaderboardRow row : rows) {
			// The counter is copied into a final local because the message lambda cannot capture
			// the mutable rank; the first row prints as place 1, the second as 2.
			final int place = rank++;
			ctx.getSource().sendSuccess(
					() -> Component.translatable("commands.selmera.leaderboard_row", place, row.name(), row.mythics()),
					false);
		}
		// Returns the number of rows shown, or zero above when the list is empty.
		return rows.size();
	}

	private static int rollHeldOrWooden(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer player = ctx.getSource().getPlayerOrException();
		RarityTier rarity = parseRarity(StringArgumentType.getString(ctx, "rarity"));
		if (rarity == null) {
			ctx.getSource()
					.sendFailure(Component.translatable("commands.selmera.unknown_rarity").withStyle(ChatFormatting.RED));
			return 0;
		}
		// Main hand is checked before off hand; when neither holds a CaseItem the wooden pool is
		// used, so the command works with empty hands.
		Identifier poolId = poolFromHeldCase(player);
		if (poolId == null) {
			poolId = ChestVariant.WOOD.poolId();
		}
		return runForced(ctx.getSource(), player, poolId, rarity);
	}

	private static int rollSpecifiedCase(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer player = ctx.getSource().getPlayerOrException();
		RarityTier rarity = parseRarity(StringArgumentType.getString(ctx, "rarity"));
		if (rarity == null) {
			ctx.getSource()
					.sendFailure(Component.translatable("commands.selmera.unknown_rarity").withStyle(ChatFormatting.RED));
			return 0;
		}
		ChestVariant variant = parseCase(StringArgumentType.getString(ctx, "case"));
		if (variant == null) {
			ctx.getSource()
					.sendFailure(Component.translatable("commands.selmera.unknown_case").withStyle(ChatFormatting.RED));
			return 0;
		}
		return runForced(ctx.getSource(), player, variant.poolId(), rarity);
	}

	/**
	 * Gives 1 only when openForced reports success, then announces the forced rarity with
	 * broadcast to admins on; on failure it returns 0 and sends no message of its own.
	 */
	private static int runForced(CommandSourceStack source, ServerPlayer player, Identifier poolId, RarityTier rarity) {
		if (!CaseItem.openForced(player, poolId, rarity)) {
			return 0;
		}
		source.sendSuccess(
				() -> Component.translatable("commands.selmera.roll_forced", rarity.displayName()), true);
		return 1;
	}

	/**
	 * Returns the pool of the first CaseItem found, main hand first, or null when neither hand
	 * holds one.
	 */
	private static @Nullable Identifier poolFromHeldCase(ServerPlayer player) {
		ItemStack main = player.getMainHandItem();
		if (main.getItem() instanceof CaseItem caseItem) {
			return caseItem.poolId();
		}
		ItemStack off = player.getOffhandItem();
		if (off.getItem() instanceof CaseItem offhandCase) {
			return offhandCase.poolId();
		}
		return null;
	}

	private static @Nullable RarityTier parseRarity(String raw) {
		// Blank input is rejected up front; otherwise the match is case-insensitive, so an
		// upper-case tier name finds the same tier as its lower-case serialized form.
		if (raw == null || raw.isBlank()) {
			return null;
		}
		String key = raw.toLowerCase(Locale.ROOT);
		for (RarityTier tier : RarityTier.values()) {
			if (tier.getSerializedName().equals(key)) {
				return tier;
			}
		}
		return null;
	}

	private static @Nullable ChestVariant parseCase(String raw) {
		if (raw == null) {
			return null;
		}
		// Lower-cases first, so COPPER and Copper_Case both map to COPPER; any unlisted word gives
		// null and the caller reports an unknown case.
		return switch (raw.toLowerCase(Locale.ROOT)) {
			case "wooden", "wood", "wooden_case" -> ChestVariant.WOOD;
			case "copper", "copper_case" -> ChestVariant.COPPER;
			case "ender", "ender_case" -> ChestVariant.ENDER;
			default -> null;
		};
	}
}
