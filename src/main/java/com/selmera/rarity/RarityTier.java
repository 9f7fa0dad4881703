/*
 * Defines the reward tiers in ascending order. Each tier carries a display color, chat formatting,
 * confetti count and scale, and win sound volume and pitch. Declaration order matters because
 * tickPitchBump scales with ordinal, so reordering or inserting a tier shifts tick pitches. The
 * lowercase name is both the serialized form and the translation key suffix. fromString maps
 * unknown text back to COMMON.
 */
package com.selmera.rarity;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.StringRepresentable;

/** Rarity tiers with metadata for UI, particles, and audio. */
public enum RarityTier implements StringRepresentable {
    /**
     * Arguments in order: name, RGB color, chat formatting, confetti count, confetti scale, win
     * volume, win pitch.
     */
    COMMON("common", 0xB0B0B0, ChatFormatting.GRAY, 4, 0.6f, 0.55f, 0.95f),
    UNCOMMON("uncommon", 0x4CAF50, ChatFormatting.GREEN, 8, 0.75f, 0.70f, 1.00f),
    RARE("rare", 0x2196F3, ChatFormatting.BLUE, 14, 0.90f, 0.85f, 1.05f),
    EPIC("epic", 0x9C27B0, ChatFormatting.DARK_PURPLE, 22, 1.05f, 1.00f, 1.10f),
    LEGENDARY("legendary", 0xFF9800, ChatFormatting.GOLD, 36, 1.25f, 1.15f, 1.15f),
    MYTHIC("mythic", 0xE91E63, ChatFormatting.LIGHT_PURPLE, 56, 1.50f, 1.35f, 1.25f);

    /**
     * Serialized name and suffix of the "rarity.selmera." translation key. Renaming it breaks stored
     * values and language entries.
     */
    private final String name;
    private final int colorRgb;
    private final ChatFormatting formatting;
    private final int confettiCount;
    private final float confettiScale;
    private final float winVolume;
    private final float winPitch;

    RarityTier(String name, int colorRgb, ChatFormatting formatting, int confettiCount, float confettiScale, float winVolume, float winPitch) {
        this.name = name;
        this.colorRgb = colorRgb;
        this.formatting = formatting;
        this.confettiCount = confettiCount;
        this.confettiScale = confettiScale;
        this.winVolume = winVolume;
        this.winPitch = winPitch;
    }

    public int colorRgb() {
        return this.colorRgb;
    }

    public int colorArgb() {
        // Sets the alpha byte to fully opaque, so 0x4CAF50 becomes 0xFF4CAF50 for renderers that
        // expect ARGB.
        return 0xFF000000 | this.colorRgb;
    }

    public ChatFormatting formatting() {
        return this.formatting;
    }

    public int confettiCount() {
        return this.confettiCount;
    }

    public float confettiScale() {
        return this.confettiScale;
    }

    public float winVolume() {
        return this.winVolume;
    }

    public float winPitch() {
        return this.winPitch;
    }

    /** Tick sound pitch bump, rising with the tier's ordinal. */
    public float tickPitchBump() {
        // COMMON adds 0, RARE at ordinal 2 adds 0.08, and MYTHIC at ordinal 5 adds 0.20.
        return 0.04f * this.ordinal();
    }

    public MutableComponent displayName() {
        return Component.translatable("rarity.selmera." + this.name).withStyle(this.formatting);
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }

    /**
     * Matches the serialized name ignoring case. Null or unknown input falls back to COMMON
     * instead of throwing, so bad stored data reads as the lowest tier.
     */
    public static RarityTier fromString(String value) {
        for (RarityTier tier : values()) {
            if (tier.name.equalsIgnoreCase(value)) {
                return tier;
            }
        }
        return COMMON;
    }
}
