// Stand-in for Minecraft's AbstractButton: only what Blighted Forge calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A widget that does something when clicked. */
public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    /**
     * Enter and Space don't press it here, unlike Minecraft.
     */
    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }
}
