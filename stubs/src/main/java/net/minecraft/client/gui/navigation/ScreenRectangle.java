// Stand-in for Minecraft: a GUI rectangle with intersection only.
package net.minecraft.client.gui.navigation;

public record ScreenRectangle(int left, int top, int width, int height) {
    public ScreenRectangle intersection(ScreenRectangle other) {
        int l = Math.max(left, other.left);
        int t = Math.max(top, other.top);
        int r = Math.min(left + width, other.left + other.width);
        int b = Math.min(top + height, other.top + other.height);
        // No overlap gives zero size here; the game returns null.
        return new ScreenRectangle(l, t, Math.max(0, r - l), Math.max(0, b - t));
    }
}
