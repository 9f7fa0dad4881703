package com.selmera.loot;

import com.selmera.item.CaseItem;
import com.selmera.item.SelmeraItems;

import java.util.Optional;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

/**
 * Adds case trades to Wandering Traders whenever one is loaded, so traders that already
 * existed get them as well as newly spawned ones.
 */
public final class WanderingTraderOffers {
    private WanderingTraderOffers() {}

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            if (!(entity instanceof WanderingTrader trader)) {
                return;
            }
            // Defer to a later server task instead of mutating offers during the load event.
            level.getServer().execute(() -> inject(trader));
        });
    }

    /**
     * The trader may have died or been removed between the load event and this task; nothing is
     * added then.
     */
    private static void inject(WanderingTrader trader) {
        if (!trader.isAlive()) {
            return;
        }
        // A trader that already has its case trades keeps them with their uses, so re-injection
        // neither stacks duplicate trades nor refills stock on every load.
        if (trader.getOffers().stream().anyMatch(offer -> offer.getResult().getItem() instanceof CaseItem)) {
            return;
        }

        trader.getOffers().add(offer(32, Optional.empty(), SelmeraItems.WOODEN_CASE, 8));
        trader.getOffers().add(offer(64, Optional.empty(), SelmeraItems.COPPER_CASE, 4));
        trader.getOffers().add(offer(64, Optional.of(new ItemCost(Items.ENDER_PEARL, 16)),
                SelmeraItems.ENDER_CASE, 2));
    }

    private static MerchantOffer offer(int emeralds, Optional<ItemCost> extra, Item item, int maxUses) {
        // Each trade yields one case item, gives the trader 4 XP per use and has a price
        // multiplier of 0.05.
        return new MerchantOffer(new ItemCost(Items.EMERALD, emeralds), extra,
                new ItemStack(item), maxUses, 4, 0.05F);
    }
}
