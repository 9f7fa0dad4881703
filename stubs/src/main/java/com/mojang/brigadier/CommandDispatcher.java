// Stand-in for Brigadier: no parse results, redirects, forks, merging of re-registered nodes or completion; words split on spaces.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.split(" ")) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.children) {
                if (!child.requirement.test(source)) continue;
                if (child instanceof LiteralArgumentBuilder<?> literal) {
                    if (literal.literal.equals(word)) {
                        next = child;
                        break;
                    }
                } else if (next == null) {
                    next = child;
                }
            }
            if (next == null) throw unknown();
            // A failing parse throws here, whereas Brigadier would still try the node's other
            // argument branches.
            if (next instanceof RequiredArgumentBuilder<?, ?> argument) {
                arguments.put(argument.name, argument.type.parse(word));
            }
            node = next;
        }
        if (node.command == null) throw unknown();
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private static CommandSyntaxException unknown() {
        return new CommandSyntaxException("Unknown or incomplete command, see below for error");
    }
}
