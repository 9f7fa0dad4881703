// Stand-in for Fabric API: keeps the picture-in-picture renderer factories; they are never drawn.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;

public final class PictureInPictureRendererRegistry {
    public static final List<Function<Object, PictureInPictureRenderer<?>>> FACTORIES = new ArrayList<>();

    private PictureInPictureRendererRegistry() {
    }

    public static void register(Function<Object, PictureInPictureRenderer<?>> factory) {
        FACTORIES.add(factory);
    }
}
