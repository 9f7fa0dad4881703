// Stand-in for Minecraft: the console's data verbs (creative tabs, wandering trader, trades, chest loot rolls).
package net.minecraft.client.main;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;

public final class DataVerbs {
    private DataVerbs() {
    }

    public static void creative(Console c) {
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            StringJoiner items = new StringJoiner(", ");
            for (ItemStack stack : tab.getDisplayItems()) {
                items.add(stack.getHoverName().getString());
            }
            Console.print(tab.getDisplayName().getString() + ": " + items);
        }
    }

    public static void summonTrader(Console c) {
        ServerPlayer actor = c.actor;
        WanderingTrader trader = EntityType.WANDERING_TRADER.create(actor.level());
        Vec3 look = actor.getLookAngle();
        trader.setPos(actor.getX() + look.x * 2, actor.getY(), actor.getZ() + look.z * 2);
        actor.level().addFreshEntity(trader);
        Console.print("Summoned new " + trader.getName().getString());
    }

    public static void trades(Console c) {
        Vec3 at = c.actor.position();
        WanderingTrader trader = c.actor.level().entities().stream()
                .filter(e -> e instanceof WanderingTrader && e.isAlive())
                .map(e -> (WanderingTrader) e)
                .min(Comparator.comparingDouble(e -> e.position().distanceToSqr(at)))
                .orElse(null);
        if (trader == null) {
            Console.print("No wandering trader nearby");
            return;
        }
        Console.print(trader.getName().getString() + " offers " + trader.getOffers().size() + " trades:");
        for (MerchantOffer offer : trader.getOffers()) {
            // The printed costs are base costs, before the demand and special-price adjustments
            // the game shows in the trade screen.
            String cost = cost(offer.baseCostA()) + offer.costB().map(b -> " + " + cost(b)).orElse("");
            ItemStack result = offer.getResult();
            Console.print("  " + cost + " -> " + result.getCount() + " " + result.getHoverName().getString()
                    + " (max " + offer.maxUses() + " uses)");
        }
    }

    public static void loot(Console c, String table, int n) {
        Identifier id = Identifier.parse(table);
        LootTable lootTable = ReloadableServerResources.lootTables().get(id);
        if (lootTable == null) {
            Console.print("Unknown loot table: " + id);
            return;
        }
        Map<String, Integer> counts = new TreeMap<>();
        int nothing = 0;
        for (int i = 0; i < n; i++) {
            // Rolls use only the level's random source, while the game also passes loot parameters
            // such as the chest position and luck.
            List<ItemStack> items = lootTable.getRandomItems(c.actor.level().getRandom());
            if (items.isEmpty()) {
                nothing++;
            }
            for (ItemStack stack : items) {
                counts.merge(stack.getHoverName().getString(), stack.getCount(), Integer::sum);
            }
        }
        Console.print("Rolled " + id + " " + n + " times:");
        counts.forEach((name, count) -> Console.print("  " + name + ": " + count));
        Console.print("  nothing: " + nothing);
    }

    private static String cost(ItemCost cost) {
        return cost.count() + " " + new ItemStack(cost.item()).getHoverName().getString();
    }
}
