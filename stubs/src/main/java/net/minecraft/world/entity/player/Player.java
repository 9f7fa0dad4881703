// Stand-in for Minecraft: a player with hands, inventory, abilities and one open menu; no food, XP or game modes.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.client.main.Console;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity implements ContainerUser {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public AbstractContainerMenu containerMenu;
    private int containerCounter;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(uuid);
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.offhand;
    }

    public double entityInteractionRange() {
        return 3.0;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != null) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, inventory, this);
        if (containerMenu == null) {
            return OptionalInt.empty();
        }
        // Logging to the console is this stub's own; Minecraft sends the opened menu to the client
        // instead.
        Console.print("[" + name + "] opened " + provider.getDisplayName().getString());
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
            containerMenu = null;
        }
    }

    /** Drops the stack at the player's feet. */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        // The randomly flag is ignored, and the stack lands at the feet with no motion; Minecraft
        // throws it from just below eye height and scatters it when randomly is true.
        ItemEntity entity = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(entity);
        Console.print("[" + name + "] dropped " + stack.getCount() + " " + stack.getHoverName().getString());
        return entity;
    }
}
