// Stand-in for Minecraft: the server's one dimension; block events are also queued for the client mirror.
// Its placed blocks and their block entities are kept in one JSON file, as the game keeps them in its chunks.
package net.minecraft.server.level;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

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

    /**
     * Always true here; the game's addFreshEntity returns false when the entity cannot be added,
     * such as one whose UUID is already in the level.
     */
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

    /**
     * Returns the requested count and ignores position, spread and speed; the game's sendParticles
     * sends packets and returns how many players received them.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        countParticles(particle, count);
        return count;
    }

    /**
     * Takes no arguments and runs only entity and block-entity ticks; the game's
     * tick(BooleanSupplier) also advances time and weather and runs scheduled ticks and queued
     * block events.
     */
    public void tick() {
        tickEntities();
        tickBlockEntities();
    }

    /** Writes every block (id and property values) and its block entity's saveAdditional. */
    public void saveBlocks(Path file) {
        JsonArray saved = new JsonArray();
        blocks().forEach((pos, state) -> {
            JsonObject block = new JsonObject();
            JsonArray xyz = new JsonArray();
            xyz.add(pos.getX());
            xyz.add(pos.getY());
            xyz.add(pos.getZ());
            block.add("pos", xyz);
            block.addProperty("id", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            JsonObject properties = new JsonObject();
            state.getProperties().forEach(property -> properties.addProperty(property.getName(), valueName(state, property)));
            block.add("properties", properties);
            BlockEntity blockEntity = getBlockEntity(pos);
            if (blockEntity != null) {
                ValueOutput output = new ValueOutput();
                blockEntity.saveWithoutMetadata(output);
                block.add("block_entity", output.values);
            }
            saved.add(block);
        });
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(saved));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Places the saved blocks again and loads each block entity through its loadAdditional. */
    public void loadBlocks(Path file) {
        if (!Files.exists(file)) {
            return;
        }
        try {
            for (JsonElement element : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                JsonObject block = element.getAsJsonObject();
                JsonArray xyz = block.getAsJsonArray("pos");
                BlockPos pos = new BlockPos(xyz.get(0).getAsInt(), xyz.get(1).getAsInt(), xyz.get(2).getAsInt());
                BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.parse(block.get("id").getAsString())).defaultBlockState();
                JsonObject properties = block.getAsJsonObject("properties");
                for (Property<?> property : state.getProperties()) {
                    state = withValue(state, property, properties.get(property.getName()).getAsString());
                }
                setBlock(pos, state, 3);
                if (block.has("block_entity") && getBlockEntity(pos) != null) {
                    getBlockEntity(pos).loadWithComponents(new ValueInput(block.getAsJsonObject("block_entity")));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static <T> String valueName(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }

    private static <T> BlockState withValue(BlockState state, Property<T> property, String name) {
        return property.getValue(name).map(value -> state.setValue(property, value)).orElse(state);
    }

    public record BlockEventData(BlockPos pos, int type, int data) {
    }
}
