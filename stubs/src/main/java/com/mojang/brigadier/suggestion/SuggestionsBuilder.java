// Stand-in for Brigadier: no input, ranges or tooltips.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final List<String> suggestions = new ArrayList<>();

    public SuggestionsBuilder suggest(String text) {
        suggestions.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        // Keeps duplicates and the order of adding; Brigadier sorts its suggestions and drops
        // duplicates.
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(suggestions)));
    }
}
