// Stand-in for Minecraft's Bootstrap: registers the stand-in game's own content, once.
package net.minecraft.server;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class Bootstrap {
    private static boolean done;

    /** The game's blocks, items, attributes, menus and NeoForge's registries, before any mod loads. */
    public static void bootStrap() {
        if (done) return;
        done = true;
        for (Class<?> c : new Class<?>[] { Blocks.class, Attributes.class, Items.class, MenuType.class, NeoForgeRegistries.class }) {
            try {
                Class.forName(c.getName(), true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Bootstrap() {}
}
