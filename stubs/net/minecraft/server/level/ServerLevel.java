// Stand-in for Minecraft's ServerLevel: only what Blighted Forge calls.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final StructureManager structureManager;

    public ServerLevel(MinecraftServer server, RegistryAccess registryAccess) {
        super(false, registryAccess);
        this.server = server;
        this.structureManager = new StructureManager(registryAccess);
    }

    public MinecraftServer getServer() { return server; }

    public StructureManager structureManager() { return structureManager; }
}
