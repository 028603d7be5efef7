// Stand-in for NeoForge's ServerTickEvent: only what Blighted Forge calls.
package net.neoforged.neoforge.event.tick;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    private final MinecraftServer server;

    protected ServerTickEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    /** After the server's tick. */
    public static class Post extends ServerTickEvent {
        /**
         * NeoForge's Post also takes a supplier telling whether the tick has time left; this one
         * does not.
         */
        public Post(MinecraftServer server) {
            super(server);
        }
    }
}
