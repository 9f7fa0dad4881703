/*
 * Registers the one block entity type shared by the three storage crate blocks, so every variant
 * creates a StorageCrateBlockEntity. Registration happens in the static initializer; initialize()
 * only logs, and calling it forces that class to load.
 */
package com.selmera.block;

import com.selmera.SelmeraMod;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class SelmeraBlockEntities {
    /**
     * Reading the SelmeraBlocks fields here loads that class first, so the crate blocks are
     * registered before this type.
     */
    public static final BlockEntityType<StorageCrateBlockEntity> STORAGE_CRATE = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            SelmeraMod.id("storage_crate"),
            FabricBlockEntityTypeBuilder.create(
                    StorageCrateBlockEntity::new,
                    new Block[]{
                            SelmeraBlocks.WOODEN_STORAGE_CRATE,
                            SelmeraBlocks.COPPER_STORAGE_CRATE,
                            SelmeraBlocks.ENDER_STORAGE_CRATE
                    }
            ).build()
    );

    private SelmeraBlockEntities() {}

    public static void initialize() {
        SelmeraMod.LOGGER.info("Registered SELMERA storage crate block entities");
    }
}
