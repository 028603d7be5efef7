// Stand-in for Minecraft's ResourceManager: only what Blighted Forge calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** The data packs' files; here, those on the classpath. */
public interface ResourceManager {
    /** Host: every pack's copy of data/&lt;namespace&gt;/&lt;path&gt;. */
    List<URL> getResourceStack(ResourceLocation location) throws IOException;
}
