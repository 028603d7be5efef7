// Stand-in for Minecraft's AxeItem: only what Blighted Forge calls.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Properties properties) {
        super(properties);
    }
}
