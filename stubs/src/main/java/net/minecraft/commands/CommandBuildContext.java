// Stand-in for Minecraft: holds no registry lookups (the mod never reads them).
package net.minecraft.commands;

public class CommandBuildContext {
}
