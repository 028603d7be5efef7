// Stand-in for Minecraft's EquipmentSlotGroup: only what Blighted Forge calls.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND("mainhand"),
    OFFHAND("offhand"),
    HAND("hand"),
    FEET("feet"),
    LEGS("legs"),
    CHEST("chest"),
    HEAD("head"),
    ARMOR("armor");

    private final String name;

    EquipmentSlotGroup(String name) {
        this.name = name;
    }

    /** The group of exactly that slot. */
    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) {
        return valueOf(slot.name());
    }

    public String getSerializedName() { return name; }
}
