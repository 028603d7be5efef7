// Stand-in for Minecraft's ResourceManagerReloadListener: only what Blighted Forge calls.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);

    @Override
    default void reload(ResourceManager manager) {
        // This runs at once, where Minecraft runs it after the reload barrier.
        onResourceManagerReload(manager);
    }
}
