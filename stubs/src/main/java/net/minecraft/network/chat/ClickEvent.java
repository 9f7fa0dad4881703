// Stand-in for Minecraft: the click action of a text part (run a command only).
package net.minecraft.network.chat;

public interface ClickEvent {
    record RunCommand(String command) implements ClickEvent {
    }
}
