// Stand-in for Minecraft's NarrationElementOutput: only what Blighted Forge calls.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

/** Where a widget says what the screen reader reads out. */
public interface NarrationElementOutput {
    /**
     * Minecraft's add takes a NarratedElementType first.
     */
    void add(Component text);
}
