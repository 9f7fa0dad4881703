// Stand-in for Minecraft: a tab's title and listed items; no icon, pages, search or feature flags.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder builder) {
        this.title = builder.title;
        this.generator = builder.generator;
    }

    public Component getDisplayName() {
        return title;
    }

    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        // The list is rebuilt on each call with null parameters; Minecraft fills it once when the
        // tab's contents are built.
        generator.accept(null, item -> items.add(new ItemStack(item.asItem())));
        return items;
    }

    public interface DisplayItemsGenerator {
        /** The first argument (display parameters) is always null here. */
        void accept(Object parameters, Output output);
    }

    public interface Output {
        void accept(ItemLike item);
    }

    public static class Builder {
        private Component title = Component.empty();
        private DisplayItemsGenerator generator = (parameters, output) -> { };

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        /**
         * The icon is ignored in this stub, unlike Minecraft, which shows it on the tab.
         */
        public Builder icon(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
