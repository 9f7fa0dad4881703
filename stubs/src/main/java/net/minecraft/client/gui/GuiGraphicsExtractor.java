// Stand-in for Minecraft: paints the GUI into a BufferedImage; items are labelled squares.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    private final Graphics2D g;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(BufferedImage image) {
        this.g = image.createGraphics();
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    private Graphics2D posed(int argb) {
        g.setTransform(new AffineTransform(pose.m00, pose.m01, pose.m10, pose.m11, pose.m20, pose.m21));
        g.setColor(new Color(argb, true));
        return g;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        posed(color).fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        posed(top).setPaint(new GradientPaint(0, y0, new Color(top, true), 0, y1, new Color(bottom, true)));
        g.fillRect(x0, y0, x1 - x0, y1 - y0);
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    private void text(Font font, String text, int x, int y, int color) {
        // As in the game, text whose colour has alpha 0 is not drawn.
        if ((color >>> 24) == 0) {
            return;
        }
        posed(color).setFont(font.awt);
        // AWT draws text from its baseline, not from the top as the game does, so y + 7 moves it
        // down; no shadow is drawn.
        g.drawString(text, x, y + 7);
    }

    public void item(ItemStack stack, int x, int y) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String path = id == null ? "?" : id.getPath();
        fill(x, y, x + 16, y + 16, 0xFF404040 | (path.hashCode() & 0x7F7F7F));
        outline(x, y, 16, 16, 0xFFFFFFFF);
        text(Minecraft.getInstance().font, path.substring(0, Math.min(3, path.length())), x + 1, y + 4, 0xFFFFFFFF);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn; the game also draws durability bars and cooldowns.
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            text(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF);
        }
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        // Each call replaces the clip and disableScissor clears it, where the game stacks nested
        // scissors and intersects them.
        posed(0).setClip(x0, y0, x1 - x0, y1 - y0);
    }

    public void disableScissor() {
        g.setClip(null);
    }
}
