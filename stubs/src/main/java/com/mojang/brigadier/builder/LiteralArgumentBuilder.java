// Stand-in for Brigadier: nothing beyond the literal word.
package com.mojang.brigadier.builder;

/**
 * Exposes the word as a public field, where Brigadier offers getLiteral() instead.
 */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }
}
