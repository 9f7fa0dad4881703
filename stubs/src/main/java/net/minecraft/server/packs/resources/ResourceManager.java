// Stand-in for Minecraft: listing of files under a folder only.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    /** Files under data/<namespace>/<path>/, keyed by namespace and path from that folder on. */
    Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter);
}
