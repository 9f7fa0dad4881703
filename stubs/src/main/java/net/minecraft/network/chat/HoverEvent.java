// Stand-in for Minecraft: the hover action of a text part (show text only).
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }
}
