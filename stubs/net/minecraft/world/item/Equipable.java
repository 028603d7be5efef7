// Stand-in for Minecraft's Equipable: only what Blighted Forge calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/** An item worn in an equipment slot. */
public interface Equipable {
    EquipmentSlot getEquipmentSlot();
}
