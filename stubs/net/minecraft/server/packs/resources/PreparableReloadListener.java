// Stand-in for Minecraft's PreparableReloadListener: only what Blighted Forge calls.
package net.minecraft.server.packs.resources;

/** Something the server reloads from the data packs at start and on /reload. */
public interface PreparableReloadListener {
    /**
     * This reload is synchronous. Minecraft's takes a barrier and executors and returns a
     * CompletableFuture.
     */
    void reload(ResourceManager manager);
}
