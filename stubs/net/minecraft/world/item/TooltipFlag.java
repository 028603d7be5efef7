// Stand-in for Minecraft's TooltipFlag: only what Blighted Forge calls.
package net.minecraft.world.item;

/** Whether a tooltip is the normal or the advanced (F3+H) one; only the normal one is shown here. */
public interface TooltipFlag {
    /**
     * No ADVANCED or isAdvanced(), unlike Minecraft.
     */
    TooltipFlag NORMAL = new TooltipFlag() {};
}
