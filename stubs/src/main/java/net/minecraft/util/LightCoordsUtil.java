// Stand-in for Minecraft: packed block/sky light; the flat world is always fully lit.
package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LightCoordsUtil {
    public static final int FULL_BRIGHT = 0xF000F0;

    private LightCoordsUtil() {
    }

    public static int getLightCoords(Level level, BlockPos pos) {
        return FULL_BRIGHT;
    }

    public static int max(int a, int b) {
        return Math.max(a & 0xFFFF, b & 0xFFFF) | Math.max(a >>> 16, b >>> 16) << 16;
    }
}
