// Stand-in for Minecraft: a player's abilities; only creative building is kept.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
