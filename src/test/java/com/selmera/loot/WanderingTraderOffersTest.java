/*
 * Checks that a summoned wandering trader offers three case trades with fixed prices and use
 * limits. It then fires the entity load event again and checks that the same offer objects stay in
 * place, so no extra trades appear and no uses are reset.
 */
package com.selmera.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.selmera.GameTest;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.item.trading.MerchantOffer;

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
        // The copy keeps the original offer references for the identity check below.
        List<MerchantOffer> before = List.copyOf(trader.getOffers());
        // Firing the load callback by hand on a trader that is already loaded must leave the trade
        // text unchanged, so no second set of case offers is appended.
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(trader, player().level());
        play("wait 1");
        assertEquals(OFFERS, play("trades"));
        // the same offers stay, so their uses are not reset
        for (int i = 0; i < before.size(); i++) {
            assertSame(before.get(i), trader.getOffers().get(i));
        }
    }
}
