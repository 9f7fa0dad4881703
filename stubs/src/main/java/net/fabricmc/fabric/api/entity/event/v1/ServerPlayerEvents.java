// Stand-in for Fabric API: the player-leave event only.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayerEvents {
    public static final Event<Leave> LEAVE = EventFactory.createArrayBacked(Leave.class,
            listeners -> player -> {
                for (Leave listener : listeners) {
                    listener.onLeave(player);
                }
            });

    private ServerPlayerEvents() {
    }

    @FunctionalInterface
    public interface Leave {
        void onLeave(ServerPlayer player);
    }
}
