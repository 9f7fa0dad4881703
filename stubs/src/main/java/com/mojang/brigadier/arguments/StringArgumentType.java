// Stand-in for Brigadier: only single words.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, String.class);
    }

    /**
     * Accepts any word, whereas Brigadier's word() allows only letters, digits and _-.+
     * characters.
     */
    @Override
    public String parse(String word) {
        return word;
    }
}
