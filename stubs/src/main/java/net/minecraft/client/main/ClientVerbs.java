// Stand-in for Minecraft: the client side of the console (world mirror and client tick, a printed frame,
// a HUD screenshot, the held item's tooltip, the Shift key). Not part of the game or of the mod.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.entity.BlockEntity;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ClientVerbs {
    private static ServerPlayer connected;
    private static final Map<Entity, Entity> copies = new IdentityHashMap<>();
    private static final Map<Object, Object> renderers = new HashMap<>();
    private static final ItemModelResolver itemModels = new ItemModelResolver();

    private ClientVerbs() {
    }

    /** The client of the connected player; a new connection gets a fresh client world. */
    private static Minecraft client() {
        Minecraft mc = Minecraft.getInstance();
        ServerPlayer server = ClientPlayNetworking.connectedPlayer;
        if (server != connected) {
            connected = server;
            copies.clear();
            mc.tasks.clear();
            mc.level = new ClientLevel();
            mc.player = new LocalPlayer(mc.level, server.getUUID(), server.getScoreboardName());
        }
        LocalPlayer player = mc.player;
        // Position, rotation and inventory are copied from the server player on every call, where
        // the game sends them in packets.
        player.setPos(server.getX(), server.getY(), server.getZ());
        player.setYRot(server.getYRot());
        player.setXRot(server.getXRot());
        for (int i = 0; i < server.getInventory().getContainerSize(); i++) {
            player.getInventory().setItem(i, server.getInventory().getItem(i).copy());
        }
        player.getInventory().offhand = server.getInventory().offhand.copy();
        player.getInventory().selected = server.getInventory().selected;
        return mc;
    }

    /** One client tick, after the server tick. */
    public static void tick() {
        Minecraft mc = client();
        ClientLevel level = mc.level;
        ServerLevel server = connected.level();
        // Non-player entities are mirrored by copying their state from the server every tick, in
        // place of the game's spawn and movement packets.
        for (Entity entity : server.entities()) {
            if (entity instanceof Player || entity.isRemoved()) {
                continue;
            }
            Entity copy = copies.get(entity);
            if (copy == null) {
                copy = entity.getType().create(level);
                if (copy == null) {
                    continue;
                }
                copy.setId(entity.getId());
                copy.setUUID(entity.getUUID());
                copies.put(entity, copy);
                level.addFreshEntity(copy);
            }
            copy.setPos(entity.getX(), entity.getY(), entity.getZ());
            copy.xo = entity.xo;
            copy.yo = entity.yo;
            copy.zo = entity.zo;
            copy.setYRot(entity.getYRot());
            copy.yRotO = entity.yRotO;
            copy.setXRot(entity.getXRot());
            copy.xRotO = entity.xRotO;
            copy.setDeltaMovement(entity.getDeltaMovement());
            copy.setOnGround(entity.onGround());
            copy.tickCount = entity.tickCount;
            copy.getEntityData().copyFrom(entity.getEntityData());
        }
        copies.entrySet().removeIf(e -> {
            boolean gone = e.getKey().isRemoved() || !server.entities().contains(e.getKey());
            if (gone) {
                e.getValue().discard();
            }
            return gone;
        });

        for (BlockPos pos : List.copyOf(level.blocks().keySet())) {
            if (!server.blocks().containsKey(pos)) {
                level.removeBlock(pos, false);
            }
        }
        server.blocks().forEach((pos, state) -> {
            if (level.getBlockState(pos) != state) {
                level.setBlock(pos, state, 3);
            }
        });
        // Block events queued on the server are replayed on the client's block entities and then
        // cleared, in place of the game's block event packets.
        for (ServerLevel.BlockEventData event : server.pendingBlockEvents) {
            BlockEntity blockEntity = level.getBlockEntity(event.pos());
            if (blockEntity != null) {
                blockEntity.triggerEvent(event.type(), event.data());
            }
        }
        server.pendingBlockEvents.clear();

        for (Entity entity : List.copyOf(level.entities())) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        level.entities().removeIf(Entity::isRemoved);
        level.tickBlockEntities();
        Runnable task;
        while ((task = mc.tasks.poll()) != null) {
            task.run();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
    }

    /** Runs the registered renderers on the client world's copies and prints what each submitted. */
    public static void render(Console console) {
        Minecraft mc = client();
        float partialTick = mc.deltaTracker.getGameTimeDeltaPartialTick(true);
        int drawn = 0;
        for (Entity entity : mc.level.entities()) {
            EntityRendererProvider provider = EntityRendererRegistry.PROVIDERS.get(entity.getType());
            if (provider != null) {
                EntityRenderer renderer = (EntityRenderer) renderers.computeIfAbsent(entity.getType(),
                        t -> provider.create(new EntityRendererProvider.Context(itemModels)));
                EntityRenderState state = renderer.createRenderState();
                renderer.extractRenderState(entity, state, partialTick);
                SubmitNodeCollector collector = new SubmitNodeCollector();
                renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
                print(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()), entity.getX(), entity.getY(), entity.getZ(), collector);
                drawn++;
            }
        }
        for (BlockEntity blockEntity : mc.level.blockEntities()) {
            BlockEntityRendererProvider provider = BlockEntityRendererRegistry.PROVIDERS.get(blockEntity.getType());
            if (provider != null) {
                BlockEntityRenderer renderer = (BlockEntityRenderer) renderers.computeIfAbsent(blockEntity.getType(),
                        t -> provider.create(new BlockEntityRendererProvider.Context(itemModels)));
                BlockEntityRenderState state = renderer.createRenderState();
                renderer.extractRenderState(blockEntity, state, partialTick, mc.player.getEyePosition(), null);
                SubmitNodeCollector collector = new SubmitNodeCollector();
                renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
                BlockPos pos = blockEntity.getBlockPos();
                print(BuiltInRegistries.BLOCK.getKey(blockEntity.getBlockState().getBlock()), pos.getX(), pos.getY(), pos.getZ(), collector);
                drawn++;
            }
        }
        if (drawn == 0) {
            Console.print("Nothing to render");
        }
    }

    private static void print(Identifier what, double x, double y, double z, SubmitNodeCollector collector) {
        Console.print(String.format("%s at (%.2f, %.2f, %.2f):", what, x, y, z));
        collector.submitted.forEach(line -> Console.print("  " + line));
    }

    /** Draws the HUD layers into an image and saves it as PNG (relative to the game directory). */
    public static void shot(Console console, String file) {
        Minecraft mc = client();
        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image);
        // A flat colour stands in for the world behind the HUD.
        graphics.fill(0, 0, width, height, 0xFF6F8FAF);
        for (Identifier id : HudElementRegistry.ORDER) {
            HudElement element = HudElementRegistry.ELEMENTS.get(id);
            if (element != null) {
                element.extractRenderState(graphics, mc.deltaTracker);
            }
        }
        Path path = FabricLoader.getInstance().getGameDir().resolve(file);
        try {
            ImageIO.write(image, "png", path.toFile());
            Console.print("Saved screenshot as " + path);
        } catch (IOException e) {
            Console.print("Couldn't save screenshot: " + e.getMessage());
        }
    }

    /** Prints the held item's tooltip: its name, then the lines the item adds. */
    public static void hover(Console console) {
        Minecraft mc = client();
        ItemStack stack = mc.player.getMainHandItem();
        if (stack.isEmpty()) {
            Console.print("Nothing held");
            return;
        }
        List<Component> lines = new ArrayList<>();
        lines.add(stack.getHoverName());
        // The game's tooltip also adds component lines such as enchantments and attributes; only
        // the item's own lines are added here.
        stack.getItem().appendHoverText(stack, Item.TooltipContext.of(mc.level), TooltipDisplay.DEFAULT, lines::add,
                TooltipFlag.NORMAL);
        lines.forEach(line -> Console.print(line.getString()));
    }

    public static void shift(Console console) {
        Minecraft mc = Minecraft.getInstance();
        // Shift toggles on each use; the game reads the key's state from the window.
        mc.shiftDown = !mc.shiftDown;
        Console.print(mc.shiftDown ? "Shift held" : "Shift released");
    }
}
