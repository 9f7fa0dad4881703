package com.selmera.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selmera.GameTest;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;

import org.junit.jupiter.api.Test;

class WanderingTraderOffersTest extends GameTest {
    private static final String OFFERS = """
            Wandering Trader offers 3 trades:
              32 Emerald -> 1 Wooden Case (max 8 uses)
              64 Emerald -> 1 Copper Case (max 4 uses)
              64 Emerald + 16 Ender Pearl -> 1 Ender Case (max 2 uses)
            """;

    @Test
    void traderOffers() {
        play("summon wandering_trader", "wait 1");
        assertEquals(OFFERS, play("trades"));
        WanderingTrader trader = (WanderingTrader) player().level().entities().stream()
                .filter(e -> e instanceof WanderingTrader).findFirst().orElseThrow();
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(trader, player().level());
        play("wait 1");
        assertEquals(OFFERS, play("trades"));
    }
}
