// Stand-in for Minecraft: a file's contents only; no pack source or metadata.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public interface Resource {
    InputStream open() throws IOException;
}
