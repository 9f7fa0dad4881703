// Stand-in for Minecraft: colour, underline, click and hover of a text part.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean underlined, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, false, null, null);

    public Style withColor(ChatFormatting format) {
        return new Style(format, underlined, clickEvent, hoverEvent);
    }

    public Style withUnderlined(boolean value) {
        return new Style(color, value, clickEvent, hoverEvent);
    }

    public Style withClickEvent(ClickEvent event) {
        return new Style(color, underlined, event, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent event) {
        return new Style(color, underlined, clickEvent, event);
    }

    /**
     * Bold, italic and other non-colour formats are ignored. Minecraft applies them, and RESET
     * gives the empty style.
     */
    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.UNDERLINE) {
            return withUnderlined(true);
        }
        return format.isColor() ? withColor(format) : this;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }
}
