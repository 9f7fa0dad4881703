// Stand-in for Minecraft: a key press by key code; no scancode or modifiers.
package net.minecraft.client.input;

public record KeyEvent(int key) {
}
