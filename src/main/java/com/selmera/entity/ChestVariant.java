/*
 * Names three chest styles and maps each to a numeric id, a loot pool id, open and close sounds
 * and two particle colours. byId and fromPoolId turn stored or configured values back into a
 * variant and fall back to WOOD on anything unrecognised.
 */
package com.selmera.entity;

import com.selmera.SelmeraMod;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.phys.Vec3;

public enum ChestVariant {
	WOOD(0),
	COPPER(1),
	ENDER(2);

	private final int id;

	ChestVariant(int id) {
		this.id = id;
	}

	public int id() {
		return id;
	}

	/**
	 * Any id other than 1 or 2, negatives included, yields WOOD.
	 */
	public static ChestVariant byId(int id) {
		return switch (id) {
			case 1 -> COPPER;
			case 2 -> ENDER;
			default -> WOOD;
		};
	}

	public static ChestVariant fromPoolId(Identifier poolId) {
		if (poolId == null) return WOOD;
		String path = poolId.getPath();
		// A substring match on the path with copper and iron checked first, so a path containing
		// both iron and ender gives COPPER. Each poolId below maps back to its own variant.
		if (path.contains("copper") || path.contains("iron")) return COPPER;
		if (path.contains("ender") || path.contains("netherite")) return ENDER;
		return WOOD;
	}

	public SoundEvent openSound() {
		return switch (this) {
			case WOOD -> SoundEvents.CHEST_OPEN;
			case COPPER -> SoundEvents.COPPER_CHEST_OPEN;
			case ENDER -> SoundEvents.ENDER_CHEST_OPEN;
		};
	}

	public SoundEvent closeSound() {
		return switch (this) {
			case WOOD -> SoundEvents.CHEST_CLOSE;
			case COPPER -> SoundEvents.COPPER_CHEST_CLOSE;
			case ENDER -> SoundEvents.ENDER_CHEST_CLOSE;
		};
	}

	/**
	 * Colours are packed 0xRRGGBB values.
	 */
	public int particleDustColor() {
		return switch (this) {
			case WOOD -> 0xA67C52;
			case COPPER -> 0xE07A3A;
			case ENDER -> 0x5E2C8C;
		};
	}

	public int particleDustColorAlt() {
		return switch (this) {
			case WOOD -> 0x6B4423;
			case COPPER -> 0xFFB060;
			case ENDER -> 0xC39BD3;
		};
	}

	/**
	 * The same for every variant: 1/16 block up and 6/16 block along z from the entity's local
	 * origin.
	 */
	public Vec3 lidHingeLocal() {
		return new Vec3(0.0, 1.0 / 16.0, 6.0 / 16.0);
	}

	public Identifier poolId() {
		return switch (this) {
			case WOOD -> SelmeraMod.id("wooden_case");
			case COPPER -> SelmeraMod.id("copper_case");
			case ENDER -> SelmeraMod.id("ender_case");
		};
	}
}
