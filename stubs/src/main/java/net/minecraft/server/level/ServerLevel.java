// Stand-in for Minecraft: the server's one dimension; block events are also queued for the client mirror.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public final List<BlockEventData> pendingBlockEvents = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    @Override
    public void blockEvent(BlockPos pos, Block block, int type, int data) {
        super.blockEvent(pos, block, type, data);
        pendingBlockEvents.add(new BlockEventData(pos, type, data));
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        countParticles(particle, count);
        return count;
    }

    public void tick() {
        tickEntities();
        tickBlockEntities();
    }

    public record BlockEventData(BlockPos pos, int type, int data) {
    }
}
