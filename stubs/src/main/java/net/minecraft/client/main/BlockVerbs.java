// Stand-in for Minecraft: the console's block and menu actions (placing, opening, putting, closing, comparator).
package net.minecraft.client.main;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.phys.BlockHitResult;

public final class BlockVerbs {
    private BlockVerbs() {
    }

    public static void place(Console c, int x, int y, int z) {
        ServerPlayer player = c.actor;
        BlockPos pos = new BlockPos(x, y, z);
        if (!(player.getMainHandItem().getItem() instanceof BlockItem item)) {
            Console.print("Nothing to place");
            return;
        }
        // The block goes straight to the given position, instead of beside a clicked block face as
        // in the game.
        if (item.place(new BlockPlaceContext(player, player.getMainHandItem(), pos)).consumesAction()) {
            Console.print("Placed " + player.level().getBlockState(pos) + " at " + pos);
        }
    }

    public static void open(Console c, int x, int y, int z) {
        ServerPlayer player = c.actor;
        BlockPos pos = new BlockPos(x, y, z);
        player.level().getBlockState(pos).useWithoutItem(player.level(), player, new BlockHitResult(pos));
        // The title is printed by the player when the menu opens.
        if (player.containerMenu instanceof ChestMenu menu) {
            StringBuilder line = new StringBuilder(menu.getRowCount() * 9 + " slots:");
            for (int i = 0; i < menu.getRowCount() * 9; i++) {
                ItemStack stack = menu.getContainer().getItem(i);
                if (!stack.isEmpty()) {
                    line.append(" [").append(i).append("] ").append(stack.getCount()).append(' ').append(stack.getHoverName().getString());
                }
            }
            Console.print(line.toString());
        } else {
            Console.print("Nothing opened");
        }
    }

    /** Moves the held stack into the first slot of the open menu that takes it (empty, or the same item with room). */
    public static void put(Console c) {
        ServerPlayer player = c.actor;
        ItemStack held = player.getMainHandItem();
        if (!(player.containerMenu instanceof ChestMenu menu) || held.isEmpty()) {
            Console.print("Nothing to put");
            return;
        }
        Container container = menu.getContainer();
        // Shift-clicking in the game tops up matching stacks before using empty slots and spreads
        // over several slots; here one slot is filled and any rest stays in hand.
        for (int i = 0; i < menu.getRowCount() * 9; i++) {
            ItemStack slot = container.getItem(i);
            int room = slot.isEmpty() ? held.getMaxStackSize()
                    : ItemStack.isSameItemSameComponents(slot, held) ? slot.getMaxStackSize() - slot.getCount() : 0;
            if (room > 0) {
                int moved = Math.min(room, held.getCount());
                String name = held.getHoverName().getString();
                container.setItem(i, held.copyWithCount(slot.getCount() + moved));
                held.shrink(moved);
                Console.print("Put " + moved + " " + name + " into slot " + i);
                return;
            }
        }
        Console.print("No room");
    }

    public static void close(Console c) {
        Console.print(c.actor.containerMenu == null ? "Nothing open" : "Closed");
        c.actor.closeContainer();
    }

    public static void signal(Console c, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        Console.print("Signal " + c.actor.level().getBlockState(pos).getAnalogOutputSignal(c.actor.level(), pos, Direction.NORTH));
    }
}
