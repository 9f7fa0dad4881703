// Stand-in for Minecraft: a cause of damage; nothing deals damage here.
package net.minecraft.world.damagesource;

public class DamageSource {
}
