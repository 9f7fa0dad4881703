// Stand-in for Brigadier: plain texts, no ranges or tooltips.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
}
