// Stand-in for NeoForge's IPayloadContext: only what Blighted Forge calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** Where a payload arrived: the sending player on the server, the client's player on the client. */
public interface IPayloadContext {
    Player player();
}
