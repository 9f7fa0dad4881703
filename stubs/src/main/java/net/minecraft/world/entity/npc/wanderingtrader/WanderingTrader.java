// Stand-in for Minecraft: a trader that only holds its offers; no AI, trading screen, despawn or saving of offers.
package net.minecraft.world.entity.npc.wanderingtrader;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class WanderingTrader extends LivingEntity {
    private final MerchantOffers offers = new MerchantOffers();

    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) {
        super(type, level);
    }

    public MerchantOffers getOffers() {
        return offers;
    }
}
