// Stand-in for the player's input: each line is one thing a player does in the game (see README). Prints
// what the player would see. Not part of the game or of the mod.
package net.minecraft.client.main;

import java.io.PrintStream;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class Console {
    public static PrintStream out = System.out;

    public final MinecraftServer server;
    public ServerPlayer actor;
    private boolean stopped;

    public Console(MinecraftServer server, ServerPlayer actor) {
        this.server = server;
        this.actor = actor;
    }

    public static void print(String line) {
        out.println(line);
    }

    /** The text of a chat line, with the command of each clickable part. */
    public static String text(Component component) {
        StringBuilder out = new StringBuilder(component.getString());
        appendClicks(component, out);
        return out.toString();
    }

    private static void appendClicks(Component component, StringBuilder out) {
        if (component.getStyle().getClickEvent() instanceof ClickEvent.RunCommand run) {
            out.append(" <click: ").append(run.command()).append(">");
        }
        component.getSiblings().forEach(sibling -> appendClicks(sibling, out));
    }

    public boolean isStopped() {
        return stopped;
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String verb = words[0];
        String rest = words.length > 1 ? words[1] : "";
        String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        if (verb.isEmpty() || verb.startsWith("#")) {
            return;
        }
        if (verb.startsWith("/")) {
            server.getCommands().performPrefixedCommand(actor.createCommandSourceStack(), line.trim().substring(1));
            return;
        }
        switch (verb) {
            case "use" -> {
                if (args.length == 0) {
                    useItem();
                } else {
                    ServerPlayer target = player(args[0]);
                    if (target != null) {
                        useOn(target);
                    }
                }
            }
            case "face" -> {
                ServerPlayer target = player(args[0]);
                if (target != null) {
                    face(target);
                }
            }
            case "select" -> {
                actor.getInventory().selected = Integer.parseInt(args[0]);
                print("[" + actor.getScoreboardName() + "] holding " + describe(actor.getMainHandItem()));
            }
            case "place" -> BlockVerbs.place(this, Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
            case "open" -> BlockVerbs.open(this, Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
            case "put" -> BlockVerbs.put(this);
            case "close" -> BlockVerbs.close(this);
            case "signal" -> BlockVerbs.signal(this, Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
            case "hover" -> ClientVerbs.hover(this);
            case "shift" -> ClientVerbs.shift(this);
            case "render" -> ClientVerbs.render(this);
            case "shot" -> ClientVerbs.shot(this, args[0]);
            case "wait" -> {
                int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 1;
                for (int i = 0; i < ticks; i++) {
                    // Each tick runs the server and then the client in turn on one thread, where
                    // the game ticks them separately and concurrently.
                    server.tickServer();
                    ClientVerbs.tick();
                }
            }
            case "inv" -> inventory();
            case "creative" -> DataVerbs.creative(this);
            case "summon" -> DataVerbs.summonTrader(this);
            case "trades" -> DataVerbs.trades(this);
            case "loot" -> DataVerbs.loot(this, args[0], args.length > 1 ? Integer.parseInt(args[1]) : 1);
            case "join" -> {
                server.getPlayerList().join(args[0], 0);
                print(args[0] + " joined the game");
            }
            case "leave" -> {
                ServerPlayer target = player(args[0]);
                if (target != null) {
                    server.getPlayerList().leave(target);
                    print(target.getScoreboardName() + " left the game");
                }
            }
            case "as" -> {
                ServerPlayer target = player(args[0]);
                if (target != null) {
                    ServerPlayer previous = actor;
                    actor = target;
                    try {
                        run(rest.substring(args[0].length()).trim());
                    } finally {
                        actor = previous;
                    }
                }
            }
            case "quit" -> stop();
            default -> print("Unknown input: " + line);
        }
    }

    /** Everyone leaves and the world data is saved. */
    public void stop() {
        if (!stopped) {
            stopped = true;
            server.stop();
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            print("No player named " + name);
        }
        return player;
    }

    /** Right-click in the air: the main hand first, then the off hand if the main hand passes. */
    private void useItem() {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = actor.getItemInHand(hand);
            // Only the item's own use runs; the game first checks the item's cooldown.
            if (!stack.isEmpty() && stack.getItem().use(actor.level(), actor, hand) != InteractionResult.PASS) {
                return;
            }
        }
    }

    /** Right-click a player: the use-entity event, then the held item's interaction. */
    private void useOn(ServerPlayer target) {
        for (InteractionHand hand : InteractionHand.values()) {
            if (UseEntityCallback.EVENT.invoker().interact(actor, actor.level(), hand, target, null) != InteractionResult.PASS) {
                return;
            }
            ItemStack stack = actor.getItemInHand(hand);
            if (stack.getItem().interactLivingEntity(stack, actor, target, hand) != InteractionResult.PASS) {
                return;
            }
        }
    }

    private void face(ServerPlayer target) {
        double dx = target.getX() - actor.getX();
        double dy = target.getY() + target.getBbHeight() / 2.0 - actor.getEyePosition().y;
        double dz = target.getZ() - actor.getZ();
        actor.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        actor.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        print("[" + actor.getScoreboardName() + "] looking at " + target.getScoreboardName());
    }

    private void inventory() {
        Inventory inventory = actor.getInventory();
        print("[" + actor.getScoreboardName() + "] inventory (slot " + inventory.selected + " selected):");
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!inventory.getItem(i).isEmpty()) {
                print("  " + i + ": " + describe(inventory.getItem(i)));
            }
        }
        if (!inventory.offhand.isEmpty()) {
            print("  off hand: " + describe(inventory.offhand));
        }
    }

    public static String describe(ItemStack stack) {
        return stack.isEmpty() ? "nothing" : stack.getCount() + " " + stack.getHoverName().getString();
    }
}
