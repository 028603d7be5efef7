// Stand-in for Minecraft's Abilities: only what Blighted Forge calls.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: building costs nothing. */
    public boolean instabuild;
}
