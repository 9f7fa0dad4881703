// Stand-in for Fabric API: the one vanilla HUD layer the mod names.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
    public static final Identifier HOTBAR = Identifier.withDefaultNamespace("hotbar");

    private VanillaHudElements() {
    }
}
