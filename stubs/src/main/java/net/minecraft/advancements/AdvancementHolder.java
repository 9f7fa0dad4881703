// Stand-in for Minecraft: an advancement's id, criterion names and title only; no rewards, parent or display details.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, List<String> criteria, Component title) {
}
