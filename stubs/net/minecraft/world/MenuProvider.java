// Stand-in for Minecraft's MenuProvider: only what Blighted Forge calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Makes a menu and names its screen. */
public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
