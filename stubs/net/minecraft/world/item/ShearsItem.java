// Stand-in for Minecraft's ShearsItem: only what Blighted Forge calls.
package net.minecraft.world.item;

public class ShearsItem extends Item {
    public ShearsItem(Properties properties) {
        super(properties);
    }
}
