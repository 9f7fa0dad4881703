// Stand-in for Minecraft: advancements read from data/*/advancement/*.json (id, criterion names, title); no tree, triggers or validation.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();

    public AdvancementHolder get(Identifier id) {
        return advancements.get(id);
    }

    public void load(ResourceManager manager) {
        advancements.clear();
        manager.listResources("advancement", file -> file.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            Identifier id = Identifier.fromNamespaceAndPath(file.getNamespace(),
                    path.substring("advancement/".length(), path.length() - ".json".length()));
            try (Reader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                JsonObject display = json.getAsJsonObject("display");
                Component title = display == null ? Component.literal(id.toString()) : text(display.get("title"));
                advancements.put(id, new AdvancementHolder(id, List.copyOf(json.getAsJsonObject("criteria").keySet()), title));
            } catch (Exception e) {
                System.err.println("Couldn't load advancement " + id + ": " + e);
            }
        });
    }

    /**
     * Reads only a translate key or a text field, dropping arguments, styling and extra parts; the
     * game decodes titles with its full component codec.
     */
    private static Component text(JsonElement json) {
        if (json.isJsonObject() && json.getAsJsonObject().has("translate")) {
            return Component.translatable(json.getAsJsonObject().get("translate").getAsString());
        }
        return Component.literal(json.isJsonObject() ? json.getAsJsonObject().get("text").getAsString() : json.getAsString());
    }
}
