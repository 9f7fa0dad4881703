/*
 * Case items that open on the server by rolling a reward from a loot pool, storing it as the
 * player's pending reward, and throwing a loot chest entity that carries a payload for the reel
 * animation. use, openFromHand and openForced each run the same chain: pending check, pool lookup
 * via LootPoolManager, roll, buildReel, PendingCaseRewards.setPending, payload, spawnLootChest.
 * Right-clicking while looking at another player, or using the item on one, sends a CaseBattles
 * challenge instead of opening. The tooltip shows pool odds through CaseOddsTooltip.
 */
package com.selmera.item;

import com.selmera.SelmeraClientAccess;
import com.selmera.config.OpenGuard;
import com.selmera.config.SelmeraConfig;
import com.selmera.entity.ChestVariant;
import com.selmera.entity.LootChestEntity;
import com.selmera.loot.CaseLootPool;
import com.selmera.loot.CaseOddsTooltip;
import com.selmera.loot.LootEntry;
import com.selmera.loot.LootPoolManager;
import com.selmera.network.CaseBattles;
import com.selmera.network.CaseOpenPayload;
import com.selmera.network.PendingCaseRewards;
import com.selmera.rarity.RarityTier;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class CaseItem extends Item {

	/**
	 * Key used to look up the pool in LootPoolManager and to pick the ChestVariant; it is also
	 * echoed in every payload.
	 */
	private final Identifier poolId;

	public CaseItem(Properties properties, Identifier poolId) {
		super(properties);
		this.poolId = poolId;
	}

	public Identifier poolId() {
		return poolId;
	}

	/** Opens a case from the pool with the winning rarity forced. */
	public static boolean openForced(ServerPlayer player, Identifier poolId, RarityTier rarity) {
		// This path consumes no case and skips the config and OpenGuard checks; the pending check
		// alone stops a second open from replacing a reward that has not been collected yet.
		if (PendingCaseRewards.hasPending(player)) {
			player.sendOverlayMessage(Component.translatable("message.selmera.already_opening").withStyle(ChatFormatting.RED));
			return false;
		}
		Optional<CaseLootPool> poolOpt = LootPoolManager.get(poolId);
		if (poolOpt.isEmpty()) {
			player.sendOverlayMessage(Component.translatable("message.selmera.no_pool"));
			return false;
		}
		CaseLootPool pool = poolOpt.get();
		// Empty when the pool has no entry of the requested tier, which is reported to the player
		// by name.
		Optional<LootEntry> wonOpt = pool.rollOfRarity(rarity, player.getRandom());
		if (wonOpt.isEmpty()) {
			player.sendOverlayMessage(Component.translatable("message.selmera.no_rarity_in_pool", rarity.displayName()));
			return false;
		}
		LootEntry won = wonOpt.get();
		ItemStack reward = won.createStack();
		ReelBuild reelBuild = buildReel(pool, won, player.getRandom());

		// Marked pending before the chest spawns, so any hasPending check made during the
		// animation already sees this open.
		PendingCaseRewards.setPending(player, reward, won.rarity().getSerializedName());

		CaseOpenPayload payload = new CaseOpenPayload(
			poolId,
			BuiltInRegistries.ITEM.getKey(reward.getItem()),
			reward.getCount(),
			won.rarity().getSerializedName(),
			reelBuild.winIndex(),
			reelBuild.reel()
		);
		if (player.level() instanceof ServerLevel serverLevel) {
			spawnLootChest(serverLevel, player, payload, ChestVariant.fromPoolId(poolId));
		}
		return true;
	}

	/** Opens the case held in the main hand, or else the off hand; {@code battle} marks the pending reward. */
	public static boolean openFromHand(ServerPlayer player, boolean battle) {
		// The main hand wins; the off hand is tried only when the main hand holds no case.
		ItemStack caseStack = player.getMainHandItem();
		if (!(caseStack.getItem() instanceof CaseItem)) {
			caseStack = player.getOffhandItem();
		}
		if (caseStack.getItem() instanceof CaseItem caseItem) {
			// Every failure here returns false without a message to the player, unlike openForced
			// and use.
			if (PendingCaseRewards.hasPending(player)) {
				return false;
			}
			Optional<CaseLootPool> poolOpt = LootPoolManager.get(caseItem.poolId());
			if (poolOpt.isEmpty()) {
				return false;
			}
			CaseLootPool pool = poolOpt.get();
			Optional<LootEntry> wonOpt = pool.roll(player.getRandom());
			if (wonOpt.isEmpty()) {
				return false;
			}
			LootEntry won = wonOpt.get();
			ItemStack reward = won.createStack();
			ReelBuild reelBuild = buildReel(pool, won, player.getRandom());
			// Players with instabuild (creative) keep the case; everyone else loses one from the
			// stack that was found.
			if (!player.getAbilities().instabuild) {
				caseStack.shrink(1);
			}
			// The battle flag is stored with the pending reward, which is the only difference from
			// a normal open.
			PendingCaseRewards.setPending(player, reward, won.rarity().getSerializedName(), battle);
			CaseOpenPayload payload = new CaseOpenPayload(
				caseItem.poolId(),
				BuiltInRegistries.ITEM.getKey(reward.getItem()),
				reward.getCount(),
				won.rarity().getSerializedName(),
				reelBuild.winIndex(),
				reelBuild.reel()
			);
			if (player.level() instanceof ServerLevel serverLevel) {
				spawnLootChest(serverLevel, player, payload, ChestVariant.fromPoolId(caseItem.poolId()));
			}
			return true;
		}
		return false;
	}

	/** Duel challenge via case in hand on another player. Does NOT consume the case. */
	@Override
	public InteractionResult interactLivingEntity(ItemStack stack, Player user, LivingEntity target, InteractionHand hand) {
		// Non-player targets pass, so other handling of the click can still run.
		if (!(target instanceof Player)) {
			return InteractionResult.PASS;
		}
		// The client reports success without acting; only the server side sends the challenge.
		if (user.level().isClientSide()) {
			return InteractionResult.SUCCESS;
		}
		if (user instanceof ServerPlayer from && target instanceof ServerPlayer to) {
			CaseBattles.challenge(from, to);
		}
		return InteractionResult.SUCCESS;
	}

	/** Right-click: challenges a looked-at player, otherwise opens the case. */
	@Override
	public InteractionResult use(Level level, Player user, InteractionHand hand) {
		ItemStack caseStack = user.getItemInHand(hand);
		// All rolling and consuming is server-side, so the client just reports success.
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}
		if (user instanceof ServerPlayer serverPlayer) {
			// A player inside interaction range turns the click into a challenge and the case is
			// not used up.
			ServerPlayer lookedAt = lookingAtPlayer(serverPlayer);
			if (lookedAt != null) {
				CaseBattles.challenge(serverPlayer, lookedAt);
				return InteractionResult.SUCCESS;
			}

			var config = SelmeraConfig.get();
			if (!config.caseOpeningEnabled) {
				serverPlayer.sendOverlayMessage(Component.translatable("message.selmera.opening_disabled").withStyle(ChatFormatting.RED));
				return InteractionResult.FAIL;
			}

			// Each check here returns before the stack is shrunk, so a refused or failed open
			// leaves the case in hand.
			if (config.antiCheese.oneOpenAtATime && PendingCaseRewards.hasPending(serverPlayer)) {
				serverPlayer.sendOverlayMessage(Component.translatable("message.selmera.already_opening").withStyle(ChatFormatting.RED));
				return InteractionResult.FAIL;
			}

			// The same tick value goes to OpenGuard.check and recordOpen, so the guard measures
			// against the tick of this open.
			long serverTick = serverPlayer.level().getServer().getTickCount();
			Component blocked = OpenGuard.check(serverPlayer, serverTick);
			if (blocked != null) {
				serverPlayer.sendOverlayMessage(blocked);
				return InteractionResult.FAIL;
			}

			Optional<CaseLootPool> poolOpt = LootPoolManager.get(poolId);
			if (poolOpt.isEmpty()) {
				serverPlayer.sendOverlayMessage(Component.translatable("message.selmera.no_pool"));
				return InteractionResult.FAIL;
			}

			CaseLootPool pool = poolOpt.get();
			Optional<LootEntry> wonOpt = pool.roll(serverPlayer.getRandom());
			if (wonOpt.isEmpty()) {
				return InteractionResult.FAIL;
			}
			LootEntry won = wonOpt.get();
			ItemStack reward = won.createStack();
			ReelBuild reelBuild = buildReel(pool, won, serverPlayer.getRandom());

			if (!serverPlayer.getAbilities().instabuild) {
				caseStack.shrink(1);
			}
			// Recorded only after a successful roll, so refused attempts do not count toward the
			// guard.
			OpenGuard.recordOpen(serverPlayer, serverTick);

			PendingCaseRewards.setPending(serverPlayer, reward, won.rarity().getSerializedName());

			CaseOpenPayload payload = new CaseOpenPayload(
				poolId,
				BuiltInRegistries.ITEM.getKey(reward.getItem()),
				reward.getCount(),
				won.rarity().getSerializedName(),
				reelBuild.winIndex(),
				reelBuild.reel()
			);

			// The cast holds because the client-side branch has already returned.
			spawnLootChest((ServerLevel) level, serverPlayer, payload,
				ChestVariant.fromPoolId(poolId));
			return InteractionResult.SUCCESS;
		}
		return InteractionResult.PASS;
	}

	static void spawnLootChest(ServerLevel level, ServerPlayer player, CaseOpenPayload payload,
								ChestVariant variant) {
		// Spawn point is 0.55 blocks ahead along the horizontal part of the look vector, at 72% of
		// eye height; for an eye height of 1.62 that is about 1.17 above the feet.
		Vec3 look = player.getLookAngle();
		double dist = 0.55;
		double x = player.getX() + look.x * dist;
		double y = player.getY() + player.getEyeHeight() * 0.72;
		double z = player.getZ() + look.z * dist;
		LootChestEntity chest = new LootChestEntity(level, x, y, z, player, payload, variant);
		chest.tossFrom(player);
		level.addFreshEntity(chest);
		// A null player means everyone nearby hears it, the opener included; pitch varies between
		// 1.15 and 1.25.
		level.playSound(null, x, y, z, SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS,
			0.35F, 1.15F + level.getRandom().nextFloat() * 0.1F);
	}

	static ReelBuild buildReel(CaseLootPool pool, LootEntry won, RandomSource random) {
		List<CaseOpenPayload.ReelSlot> reel = new ArrayList<>();
		List<LootEntry> entries = pool.entries();
		// nextInt(16) gives 0 to 15, so 35 to 50 filler slots come first and winIndex equals that
		// count; 10 to 18 slots follow. With before 40 and after 12, the reel has 53 slots and the
		// win sits at 40.
		int before = 35 + random.nextInt(16);
		for (int i = 0; i < before; i++) {
			reel.add(randomSlot(entries, random));
		}
		int winIndex = reel.size();
		reel.add(new CaseOpenPayload.ReelSlot(
			won.itemId(),
			Math.max(1, won.count()),
			won.rarity().getSerializedName()
		));
		int after = 10 + random.nextInt(9);
		for (int i = 0; i < after; i++) {
			reel.add(randomSlot(entries, random));
		}
		return new ReelBuild(reel, winIndex);
	}

	/**
	 * Fillers are drawn uniformly from the entry list, ignoring weights; the list must not be
	 * empty. Counts below 1 are shown as 1.
	 */
	private static CaseOpenPayload.ReelSlot randomSlot(List<LootEntry> entries, RandomSource random) {
		LootEntry entry = entries.get(random.nextInt(entries.size()));
		return new CaseOpenPayload.ReelSlot(
			entry.itemId(),
			Math.max(1, entry.count()),
			entry.rarity().getSerializedName()
		);
	}

	private record ReelBuild(List<CaseOpenPayload.ReelSlot> reel, int winIndex) {
	}

	private static ServerPlayer lookingAtPlayer(ServerPlayer player) {
		// Casts a ray from the eyes along the look direction for the interaction range. The search
		// box is the player's box swept along that ray and grown by one block, and the squared
		// range caps the hit distance. The viewer is left out of the candidates, and spectators
		// and non-pickable players are filtered out.
		double range = player.entityInteractionRange();
		Vec3 start = player.getEyePosition();
		Vec3 look = player.getLookAngle();
		Vec3 end = start.add(look.scale(range));
		AABB box = player.getBoundingBox().expandTowards(look.scale(range)).inflate(1.0);
		EntityHitResult hit = ProjectileUtil.getEntityHitResult(
			player,
			start,
			end,
			box,
			entity -> entity instanceof ServerPlayer && entity.isPickable() && !entity.isSpectator(),
			range * range
		);
		if (hit != null && hit.getEntity() instanceof ServerPlayer target) {
			return target;
		}
		return null;
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext tooltipContext, TooltipDisplay tooltipDisplay,
								 Consumer<Component> tooltip, TooltipFlag flag) {
		tooltip.accept(Component.translatable("tooltip.selmera.case")
			.withStyle(ChatFormatting.GRAY));
		tooltip.accept(Component.translatable("tooltip.selmera.case_battle")
			.withStyle(ChatFormatting.DARK_GRAY));

		// When the pool cannot be resolved yet, bundled pools are loaded and the lookup is tried
		// once more; if it still fails, a loading line is shown instead of odds.
		Optional<CaseLootPool> poolOpt = CaseOddsTooltip.resolvePool(poolId);
		if (poolOpt.isEmpty()) {
			LootPoolManager.loadBundledPoolsIfNeeded();
			poolOpt = CaseOddsTooltip.resolvePool(poolId);
		}
		if (poolOpt.isEmpty()) {
			CaseOddsTooltip.appendLoading(tooltip);
		} else {
			CaseOddsTooltip.append(tooltip, poolOpt.get(), SelmeraClientAccess.isShiftDown());
		}
	}
}
