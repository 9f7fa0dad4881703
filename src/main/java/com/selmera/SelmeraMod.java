/*
 * Sets the mod up at load time. It reads the config, then registers blocks, block entities, items,
 * entities and sounds, then network payloads and receivers, commands, case battles, a loot-pool
 * reload hook, chest loot injection and trader offers. It also re-reads the config whenever a
 * server starts. The static id() helper builds identifiers in the mod's namespace for the other
 * classes.
 */
package com.selmera;

import com.selmera.block.SelmeraBlockEntities;
import com.selmera.block.SelmeraBlocks;
import com.selmera.command.SelmeraCommands;
import com.selmera.config.SelmeraConfig;
import com.selmera.entity.SelmeraEntities;
import com.selmera.item.SelmeraItems;
import com.selmera.loot.ChestLootInjection;
import com.selmera.loot.LootPoolManager;
import com.selmera.loot.WanderingTraderOffers;
import com.selmera.network.CaseBattles;
import com.selmera.network.SelmeraNetworking;
import com.selmera.sound.SelmeraSounds;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelmeraMod implements ModInitializer {
    public static final String MOD_ID = "selmera";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Loaded once here and again on every server start, so each server session re-reads the
        // config.
        SelmeraConfig.load();
        ServerLifecycleEvents.SERVER_STARTING.register(server -> SelmeraConfig.load());

        // For blocks and block entities, initialize only logs; calling it loads the class, whose
        // static fields do the registering, blocks first.
        SelmeraBlocks.initialize();
        SelmeraBlockEntities.initialize();
        SelmeraItems.initialize();
        SelmeraEntities.initialize();
        SelmeraSounds.initialize();

        SelmeraNetworking.registerPayloads();
        SelmeraNetworking.registerServerReceivers();
        SelmeraCommands.register();
        CaseBattles.register();
        registerLootPoolReload();
        ChestLootInjection.register();
        WanderingTraderOffers.register();

        LOGGER.info("SELMERA initialized — feel the odds!");
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    private void registerLootPoolReload() {
        // The listener runs on each server data reload and hands the resource manager to
        // LootPoolManager; the Fabric id names the listener.
        ResourceManagerHelper.get(PackType.SERVER_DATA).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public Identifier getFabricId() {
                return id("loot_pools");
            }

            @Override
            public void onResourceManagerReload(ResourceManager manager) {
                LootPoolManager.reload(manager);
            }
        });
    }
}
