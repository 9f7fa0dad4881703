// Stand-in for Minecraft: an offer's costs, result and limits; no uses counted, demand or discounts.
package net.minecraft.world.item.trading;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
    public ItemStack getResult() {
        return result;
    }
}
