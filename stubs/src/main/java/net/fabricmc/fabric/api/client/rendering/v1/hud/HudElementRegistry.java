// Stand-in for Fabric API: HUD layers in drawing order; vanilla layers draw nothing.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    /**
     * Starts with the hotbar alone, where the game has many vanilla HUD layers.
     */
    public static final List<Identifier> ORDER = new ArrayList<>(List.of(VanillaHudElements.HOTBAR));
    public static final Map<Identifier, HudElement> ELEMENTS = new HashMap<>();

    private HudElementRegistry() {
    }

    public static void attachElementAfter(Identifier after, Identifier id, HudElement element) {
        ORDER.add(ORDER.indexOf(after) + 1, id);
        ELEMENTS.put(id, element);
    }
}
