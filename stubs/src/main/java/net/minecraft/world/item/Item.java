// Stand-in for Minecraft: an item kind with its stack size and name; no components, food or tools.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        // A missing id gives item.unregistered here, whereas Minecraft throws when an item's id
        // was not set.
        this.descriptionId = properties.id == null ? "item.unregistered"
                : (properties.blockPrefix ? "block." : "item.") + properties.id.identifier().getNamespace()
                + "." + properties.id.identifier().getPath();
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(descriptionId);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };

        static TooltipContext of(Level level) {
            // The level is ignored here; Minecraft's context gives access to that level's
            // registries and map data.
            return EMPTY;
        }
    }

    public static class Properties {
        private int maxStackSize = 64;
        private ResourceKey<Item> id;
        private boolean blockPrefix;

        public Properties stacksTo(int size) {
            this.maxStackSize = size;
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            this.blockPrefix = true;
            return this;
        }
    }
}
