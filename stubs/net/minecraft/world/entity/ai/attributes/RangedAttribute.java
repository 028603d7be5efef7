// Stand-in for Minecraft's RangedAttribute: only what Blighted Forge calls.
package net.minecraft.world.entity.ai.attributes;

/** An attribute whose value is kept within [min, max]. */
public class RangedAttribute extends Attribute {
    private final double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        // The min argument is dropped and nothing clamps values, unlike the game's
        // RangedAttribute.
        super(descriptionId, defaultValue);
        this.maxValue = max;
    }

    public double getMaxValue() { return maxValue; }
}
