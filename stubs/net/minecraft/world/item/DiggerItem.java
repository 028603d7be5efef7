// Stand-in for Minecraft's DiggerItem: only what Blighted Forge calls.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    public DiggerItem(Properties properties) {
        super(properties);
    }
}
