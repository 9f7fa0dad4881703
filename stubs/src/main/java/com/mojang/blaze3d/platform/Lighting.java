// Stand-in for Minecraft: GPU lighting setup; nothing is set up.
package com.mojang.blaze3d.platform;

public class Lighting {
    public enum Entry {
        ITEMS_3D
    }

    public void setupFor(Entry entry) {
    }
}
