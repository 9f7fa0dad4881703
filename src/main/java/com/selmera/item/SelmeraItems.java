/*
 * Registers the case items, the storage crate block items, the case base and lid parts, and a
 * creative tab. All registration happens in static field initializers, in declaration order.
 * initialize only has to be called so that the class loads.
 */
package com.selmera.item;

import com.selmera.SelmeraMod;
import com.selmera.block.SelmeraBlocks;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public final class SelmeraItems {
	/**
	 * Kept as fields so the same keys are given to register below.
	 */
	public static final ResourceKey<Item> WOODEN_CASE_KEY = itemKey("wooden_case");
	public static final ResourceKey<Item> COPPER_CASE_KEY = itemKey("copper_case");
	public static final ResourceKey<Item> ENDER_CASE_KEY = itemKey("ender_case");

	/**
	 * The pool id matches the item name, so LootPoolManager and ChestVariant.fromPoolId are
	 * queried with the same id.
	 */
	public static final Item WOODEN_CASE = register(
		WOODEN_CASE_KEY,
		props -> new CaseItem(props, SelmeraMod.id("wooden_case")),
		new Item.Properties().stacksTo(16)
	);

	public static final Item COPPER_CASE = register(
		COPPER_CASE_KEY,
		props -> new CaseItem(props, SelmeraMod.id("copper_case")),
		new Item.Properties().stacksTo(16)
	);

	public static final Item ENDER_CASE = register(
		ENDER_CASE_KEY,
		props -> new CaseItem(props, SelmeraMod.id("ender_case")),
		new Item.Properties().stacksTo(8)
	);

	/**
	 * Referencing SelmeraBlocks here registers those blocks before their items.
	 */
	public static final Item WOODEN_STORAGE_CRATE = registerBlockItem("wooden_storage_crate", SelmeraBlocks.WOODEN_STORAGE_CRATE);
	public static final Item COPPER_STORAGE_CRATE = registerBlockItem("copper_storage_crate", SelmeraBlocks.COPPER_STORAGE_CRATE);
	public static final Item ENDER_STORAGE_CRATE = registerBlockItem("ender_storage_crate", SelmeraBlocks.ENDER_STORAGE_CRATE);

	/**
	 * Plain single-stack items; they are not listed in the creative tab.
	 */
	public static final Item WOODEN_CASE_BASE = register(itemKey("wooden_case_base"), Item::new, new Item.Properties().stacksTo(1));
	public static final Item WOODEN_CASE_LID = register(itemKey("wooden_case_lid"), Item::new, new Item.Properties().stacksTo(1));
	public static final Item COPPER_CASE_BASE = register(itemKey("copper_case_base"), Item::new, new Item.Properties().stacksTo(1));
	public static final Item COPPER_CASE_LID = register(itemKey("copper_case_lid"), Item::new, new Item.Properties().stacksTo(1));
	public static final Item ENDER_CASE_BASE = register(itemKey("ender_case_base"), Item::new, new Item.Properties().stacksTo(1));
	public static final Item ENDER_CASE_LID = register(itemKey("ender_case_lid"), Item::new, new Item.Properties().stacksTo(1));

	public static final ResourceKey<CreativeModeTab> SELMERA_TAB_KEY = ResourceKey.create(
		Registries.CREATIVE_MODE_TAB,
		SelmeraMod.id("selmera")
	);

	/**
	 * The icon is supplied lazily, so WOODEN_CASE is read only when the tab draws it.
	 */
	public static final CreativeModeTab SELMERA_TAB = Registry.register(
		BuiltInRegistries.CREATIVE_MODE_TAB,
		SELMERA_TAB_KEY,
		FabricCreativeModeTab.builder()
			.title(Component.translatable("itemGroup.selmera"))
			.icon(() -> new ItemStack(WOODEN_CASE))
			.displayItems((context, entries) -> {
				// Entries appear in the tab in this order.
				entries.accept(WOODEN_CASE);
				entries.accept(COPPER_CASE);
				entries.accept(ENDER_CASE);
				entries.accept(WOODEN_STORAGE_CRATE);
				entries.accept(COPPER_STORAGE_CRATE);
				entries.accept(ENDER_STORAGE_CRATE);
			})
			.build()
	);

	private SelmeraItems() {
	}

	private static ResourceKey<Item> itemKey(String name) {
		return ResourceKey.create(Registries.ITEM, SelmeraMod.id(name));
	}

	private static Item register(ResourceKey<Item> itemKey, Function<Item.Properties, Item> factory, Item.Properties settings) {
		// setId runs before the factory, so each item is built with its key already in its
		// properties.
		Item item = factory.apply(settings.setId(itemKey));
		return Registry.register(BuiltInRegistries.ITEM, itemKey, item);
	}

	private static Item registerBlockItem(String name, Block block) {
		ResourceKey<Item> key = itemKey(name);
		// useBlockDescriptionPrefix gives the item the block's translation key, so the crate shows
		// the block's name.
		return register(key, props -> new BlockItem(block, props), new Item.Properties().useBlockDescriptionPrefix());
	}

	public static void initialize() {
		// Reading SELMERA_TAB forces the static initializers above to run before the log line.
		if (SELMERA_TAB == null) {
			throw new IllegalStateException("SELMERA creative tab failed to register");
		}
		SelmeraMod.LOGGER.info("Registered SELMERA cases, storage crates, and creative tab");
	}
}
