/*
 * Registers the loot chest entity type in the built-in registry when the class loads. initialize
 * only forces that loading and logs it, so it must run during mod setup before the type is used.
 */
package com.selmera.entity;

import com.selmera.SelmeraMod;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class SelmeraEntities {

	public static final ResourceKey<EntityType<?>> LOOT_CHEST_KEY = ResourceKey.create(
			Registries.ENTITY_TYPE,
			SelmeraMod.id("loot_chest")
	);

	public static final EntityType<LootChestEntity> LOOT_CHEST = Registry.register(
			BuiltInRegistries.ENTITY_TYPE,
			LOOT_CHEST_KEY,
			EntityType.Builder.of(LootChestEntity::new, MobCategory.MISC)
					.sized(14.0F / 16.0F, 14.0F / 16.0F)
					.eyeHeight(7.0F / 16.0F)
					.clientTrackingRange(10)
					.updateInterval(1)
					.noSave()
					.noSummon()
					.alwaysUpdateVelocity(true)
					.build(LOOT_CHEST_KEY)
	);

	private SelmeraEntities() {
	}

	public static void initialize() {
		SelmeraMod.LOGGER.info("Registered SELMERA loot chest entity");
	}
}
