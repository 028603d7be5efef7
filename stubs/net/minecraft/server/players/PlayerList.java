// Stand-in for Minecraft's PlayerList: only what Blighted Forge calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() { return players; }

    /** Host: a player joins. */
    public void placeNewPlayer(ServerPlayer player) { players.add(player); }
}
