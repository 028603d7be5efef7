// Stand-in for NeoForge's Dist: only what Blighted Forge calls.
package net.neoforged.api.distmarker;

/** Which program runs: the game client or a dedicated server. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
