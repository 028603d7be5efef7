// Stand-in for Minecraft's Structure: only what Blighted Forge calls.
package net.minecraft.world.level.levelgen.structure;

/** A kind of structure; its id and tags live in the level's structure registry. */
public class Structure {
}
