// Stand-in for Minecraft's LocalPlayer: only what Blighted Forge calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** The client's copy of the player, in the client level. */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    /** Closes the open menu on both sides, as the close packet would, and the screen. */
    public void closeContainer() {
        Minecraft.getInstance().singleplayerPlayer().doCloseContainer();
        clientSideCloseContainer();
    }

    /** Drops the client menu and its screen. */
    public void clientSideCloseContainer() {
        Minecraft.getInstance().setScreen(null);
        // In this stub the open menu becomes null, whereas Minecraft's close falls back to the
        // player's own inventory menu.
        containerMenu = null;
    }
}
