// Stand-in for Minecraft: criteria done per advancement, with the chat line once all are done; not saved, no toasts or rewards.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.main.Console;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Identifier, Set<String>> done = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public boolean award(AdvancementHolder holder, String criterion) {
        Set<String> got = done.computeIfAbsent(holder.id(), id -> new HashSet<>());
        if (!holder.criteria().contains(criterion) || !got.add(criterion)) {
            return false;
        }
        if (got.containsAll(holder.criteria())) {
            Console.print(player.getName().getString() + " has made the advancement [" + holder.title().getString() + "]");
        }
        return true;
    }
}
