// Stand-in for Minecraft: the vanilla items the mod names in code and data, registered by id.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = register("air", 64);
    public static final Item BARRIER = register("barrier", 64);
    public static final Item EMERALD = register("emerald", 64);
    public static final Item ENDER_PEARL = register("ender_pearl", 16);
    public static final Item COAL = register("coal", 64);
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item GOLD_INGOT = register("gold_ingot", 64);
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", 64);
    public static final Item NETHERITE_INGOT = register("netherite_ingot", 64);
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", 64);
    public static final Item ELYTRA = register("elytra", 1);
    public static final Item NETHERITE_SWORD = register("netherite_sword", 1);
    public static final Item NETHER_STAR = register("nether_star", 64);
    /**
     * This is a plain item here with an item. description id; Minecraft's dragon egg is a block
     * item that places the block and uses a block. id.
     */
    public static final Item DRAGON_EGG = register("dragon_egg", 64);

    private Items() {
    }

    private static Item register(String name, int maxStackSize) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().stacksTo(maxStackSize).setId(key)));
    }
}
