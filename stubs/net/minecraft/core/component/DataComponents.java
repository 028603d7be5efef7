// Stand-in for Minecraft's DataComponents: only what Blighted Forge calls.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class DataComponents {
    /** A stack's attribute modifiers; every new stack starts with its item's own. */
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS =
            DataComponentType.<ItemAttributeModifiers>builder().build();

    private DataComponents() {}
}
