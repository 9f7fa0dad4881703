// Stand-in for Minecraft: only the host's /give among vanilla commands; no selectors, no signed or queued commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public enum CommandSelection { INTEGRATED }

    public Commands() {
        dispatcher.register(literal("give").requires(hasPermission(LEVEL_GAMEMASTERS))
                .then(argument("player", EntityArgument.player())
                        .then(argument("item", Commands::item)
                                .executes(ctx -> give(ctx, 1))
                                .then(argument("count", Commands::count)
                                        .executes(ctx -> give(ctx, ctx.getArgument("count", Integer.class)))))));
        CommandRegistrationCallback.EVENT.invoker()
                .register(dispatcher, new CommandBuildContext(), CommandSelection.INTEGRATED);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static Predicate<CommandSourceStack> hasPermission(int level) {
        return source -> source.hasPermission(level);
    }

    /**
     * The command reaches the dispatcher as given, so a leading slash is not stripped as in
     * Minecraft, and only syntax errors are caught, sent as a plain message without Minecraft's
     * marked error position.
     */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    private static Item item(String word) throws CommandSyntaxException {
        Identifier id = Identifier.parse(word);
        Item item = BuiltInRegistries.ITEM.getValue(id);
        if (item == null) throw new CommandSyntaxException("Unknown item '" + id + "'");
        return item;
    }

    private static Integer count(String word) throws CommandSyntaxException {
        int count;
        try {
            count = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + word + "'");
        }
        if (count < 1) throw new CommandSyntaxException("Integer must not be less than 1, found " + count);
        return count;
    }

    private static int give(CommandContext<CommandSourceStack> ctx, int count) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
        // One stack holds the whole count; Minecraft splits it into stacks of the item's maximum
        // size and refuses more than a hundred stacks.
        ItemStack stack = new ItemStack(ctx.getArgument("item", Item.class), count);
        String name = stack.getHoverName().getString();
        if (!target.getInventory().add(stack)) {
            target.drop(stack, false);
        }
        ctx.getSource().sendSuccess(
                () -> Component.literal("Gave " + count + " [" + name + "] to " + target.getName().getString()), true);
        return count;
    }
}
