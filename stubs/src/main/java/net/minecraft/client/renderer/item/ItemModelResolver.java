// Stand-in for Minecraft: picks the stack's item as its model; every model is a unit box.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemModelResolver {
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context,
                                 @Nullable Level level, @Nullable LivingEntity owner, int seed) {
        // Only the item is kept; context, owner and seed, used by Minecraft, are ignored.
        state.item = stack.isEmpty() ? null : stack.getItem();
    }

    public void updateForNonLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, Entity entity) {
        updateForTopItem(state, stack, context, entity.level(), null, entity.getId());
    }
}
