/*
 * Client start-up hook run by Fabric. It installs the shift-key check, loads bundled loot pools if
 * needed, and registers client networking and the case-opening overlay. It then binds renderers
 * for the loot chest entity, the storage crate block entity and the GUI chest model.
 */
package com.selmera.client;

import com.selmera.SelmeraClientAccess;
import com.selmera.block.SelmeraBlockEntities;
import com.selmera.client.gui.pip.GuiChestModelRenderer;
import com.selmera.client.network.ClientNetworking;
import com.selmera.client.render.block.StorageCrateRenderer;
import com.selmera.client.render.entity.LootChestRenderer;
import com.selmera.client.screen.CaseOpenOverlay;
import com.selmera.entity.SelmeraEntities;
import com.selmera.loot.LootPoolManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.PictureInPictureRendererRegistry;

public class SelmeraClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Lets code in com.selmera ask for the shift state through SelmeraClientAccess without
        // referring to ClientInput.
        SelmeraClientAccess.setShiftDownCheck(ClientInput::isShiftDown);
        LootPoolManager.loadBundledPoolsIfNeeded();
        ClientNetworking.register();
        CaseOpenOverlay.register();
        // Constructor references act as the factories each registry calls to build a renderer.
        EntityRendererRegistry.register(SelmeraEntities.LOOT_CHEST, LootChestRenderer::new);
        BlockEntityRendererRegistry.register(SelmeraBlockEntities.STORAGE_CRATE, StorageCrateRenderer::new);
        // The factory ignores its context and returns a new GuiChestModelRenderer on every call.
        PictureInPictureRendererRegistry.register(ctx -> new GuiChestModelRenderer());
    }
}
