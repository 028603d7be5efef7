// Stand-in for Minecraft's ShieldItem: only what Blighted Forge calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ShieldItem extends Item implements Equipable {
    public ShieldItem(Properties properties) {
        super(properties);
    }

    @Override
    public EquipmentSlot getEquipmentSlot() { return EquipmentSlot.OFFHAND; }
}
