// Stand-in for Minecraft: saved data kept as pretty JSON files <dataDir>/<namespace>/<path>.json; no compression, no data fixing.
package net.minecraft.world.level.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionDataStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path dataDir;
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataDir) {
        this.dataDir = dataDir;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            Path file = file(type);
            try {
                return Files.exists(file) ? type.codec().decode(JsonParser.parseString(Files.readString(file)))
                        : type.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void saveAll() {
        cache.forEach((type, data) -> {
            if (data.isDirty()) {
                write(type, data);
                data.setDirty(false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends SavedData> void write(SavedDataType<T> type, SavedData data) {
        Path file = file(type);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(type.codec().encode((T) data)));
        } catch (IOException e) {
            // A failed write throws here, ending saveAll early and leaving this and later data
            // dirty; Minecraft logs the failure instead.
            throw new UncheckedIOException(e);
        }
    }

    private Path file(SavedDataType<?> type) {
        return dataDir.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }
}
