// Stand-in for Minecraft: a dropped stack lying in the world; no pickup or merging.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    @Override
    public void tick() {
        applyGravity();
        // This tick only falls and moves; Minecraft's also applies friction, merges nearby stacks
        // and despawns the item after five minutes.
        move(MoverType.SELF, getDeltaMovement());
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }
}
