// Stand-in for Minecraft: the host's data files from the classpath's data/ folders and jars, then the world's folder data packs (later files replace earlier ones); no zipped packs, pack metadata or filters.
package net.minecraft.server.packs.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public final class DataResourceManager implements ResourceManager {
    private final Map<Identifier, byte[]> files = new LinkedHashMap<>();

    public DataResourceManager(Path worldDir) {
        try {
            Enumeration<URL> roots = DataResourceManager.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                String url = roots.nextElement().toString();
                if (url.startsWith("jar:")) {
                    Path jar = Path.of(URI.create(url.substring(4, url.indexOf("!/"))));
                    try (FileSystem fs = FileSystems.newFileSystem(jar)) {
                        addAll(fs.getPath("/data"));
                    }
                } else {
                    addAll(Path.of(URI.create(url)));
                }
            }
            Path packs = worldDir.resolve("datapacks");
            if (Files.isDirectory(packs)) {
                try (Stream<Path> list = Files.list(packs)) {
                    for (Path pack : list.sorted().toList()) {
                        if (Files.isDirectory(pack.resolve("data"))) {
                            addAll(pack.resolve("data"));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void addAll(Path dataDir) throws IOException {
        List<Path> found;
        try (Stream<Path> walk = Files.walk(dataDir)) {
            found = walk.filter(Files::isRegularFile).toList();
        }
        for (Path file : found) {
            Path rel = dataDir.relativize(file);
            if (rel.getNameCount() < 2) {
                continue;
            }
            String path = rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/');
            // Every file's bytes are read once here, so later changes on disk are not seen; in the
            // game a resource opens its pack file again on each open().
            files.put(Identifier.fromNamespaceAndPath(rel.getName(0).toString(), path), Files.readAllBytes(file));
        }
    }

    @Override
    public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
        Map<Identifier, Resource> out = new TreeMap<>();
        files.forEach((id, bytes) -> {
            if (id.getPath().startsWith(path + "/") && filter.test(id)) {
                out.put(id, () -> new ByteArrayInputStream(bytes));
            }
        });
        return out;
    }
}
