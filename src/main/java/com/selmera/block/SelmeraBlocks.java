/*
 * Builds and registers the three storage crate blocks, each a StorageCrateBlock tied to a
 * ChestVariant. Every variant starts from the same non-occluding base properties and then adds its
 * own instrument, strength and tool rules.
 */
package com.selmera.block;

import com.selmera.SelmeraMod;
import com.selmera.entity.ChestVariant;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

public final class SelmeraBlocks {
    /**
     * Each crate is built and registered when this class initializes. SelmeraBlockEntities
     * reads these fields, so they must exist first.
     */
    public static final Block WOODEN_STORAGE_CRATE = register("wooden_storage_crate", ChestVariant.WOOD, woodenCrateProps());
    public static final Block COPPER_STORAGE_CRATE = register("copper_storage_crate", ChestVariant.COPPER, copperCrateProps());
    public static final Block ENDER_STORAGE_CRATE = register("ender_storage_crate", ChestVariant.ENDER, enderCrateProps());

    private SelmeraBlocks() {}

    /**
     * Wood: bass note instrument and 2.5 hardness. The single-argument strength also sets 2.5 as
     * blast resistance, and lava can ignite the crate.
     */
    private static BlockBehaviour.Properties woodenCrateProps() {
        return sharedCrateProps(MapColor.WOOD, SoundType.WOOD)
                .instrument(NoteBlockInstrument.BASS)
                .strength(2.5F)
                .ignitedByLava();
    }

    /**
     * Copper: hardness 3 and blast resistance 6, and it drops only when mined with the correct
     * tool.
     */
    private static BlockBehaviour.Properties copperCrateProps() {
        return sharedCrateProps(MapColor.COLOR_ORANGE, SoundType.COPPER)
                .strength(3.0F, 6.0F)
                .requiresCorrectToolForDrops();
    }

    /**
     * Ender: hardness 22.5 and blast resistance 600, with no correct-tool requirement set here.
     */
    private static BlockBehaviour.Properties enderCrateProps() {
        return sharedCrateProps(MapColor.STONE, SoundType.STONE)
                .instrument(NoteBlockInstrument.BASEDRUM)
                .strength(22.5F, 600.0F);
    }

    /**
     * The crate shapes are smaller than a full block, so these blocks must not hide neighbouring
     * faces, block vision, suffocate entities or conduct redstone.
     */
    private static BlockBehaviour.Properties sharedCrateProps(MapColor mapColor, SoundType soundType) {
        return BlockBehaviour.Properties.of()
                .mapColor(mapColor)
                .sound(soundType)
                .noOcclusion()
                .isSuffocating((state, level, pos) -> false)
                .isViewBlocking((state, level, pos) -> false)
                .isRedstoneConductor((state, level, pos) -> false);
    }

    private static Block register(String name, ChestVariant variant, BlockBehaviour.Properties props) {
        // The properties get their id before the block is built, and the same key then names the
        // registry entry.
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, SelmeraMod.id(name));
        Block block = new StorageCrateBlock(variant, props.setId(key));
        return Registry.register(BuiltInRegistries.BLOCK, key, block);
    }

    public static void initialize() {
        SelmeraMod.LOGGER.info("Registered SELMERA storage crates");
    }
}
