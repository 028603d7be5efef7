// Stand-in for Minecraft's Blocks: only what Blighted Forge calls.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;

/** The vanilla blocks the stand-in game needs, registered with their real ids and tags. */
public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block ANVIL = register("anvil");

    static {
        // Tagged by hand; Minecraft binds tags from data pack tag files.
        BuiltInRegistries.BLOCK.getHolder(ResourceLocation.withDefaultNamespace("anvil")).orElseThrow().tag(BlockTags.ANVIL);
    }

    private static Block register(String path) {
        Block block = new Block();
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(path), block);
        return block;
    }

    private Blocks() {}
}
