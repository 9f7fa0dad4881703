// Stand-in for Minecraft: the client's copy of the world, filled by the host's mirror; no chunks or packets.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    @Override
    public boolean isClientSide() {
        return true;
    }
}
