// Stand-in for Minecraft's FishingRodItem: only what Blighted Forge calls.
package net.minecraft.world.item;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) {
        super(properties);
    }
}
