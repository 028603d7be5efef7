// Stand-in for Minecraft's Items: only what Blighted Forge calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/** The vanilla items the stand-in game needs, with their real ids and values. */
public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    /**
     * A plain Item here, unlike Minecraft, where the diamond sword is a SwordItem and the diamond
     * pickaxe is a PickaxeItem rather than a bare DiggerItem.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword",
            new Item(tool(1561, 6.0, -2.4)));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe",
            new DiggerItem(tool(1561, 4.0, -2.8)));
    public static final Item DIAMOND_AXE = register("diamond_axe",
            new AxeItem(tool(1561, 8.0, -3.0)));
    public static final Item BOW = register("bow",
            new ProjectileWeaponItem(new Item.Properties().durability(384)));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate",
            new ArmorItem(EquipmentSlot.CHEST, new Item.Properties().durability(528).attributes(new ItemAttributeModifiers(List.of(
                    entry(Attributes.ARMOR, "armor.chestplate", 8.0, EquipmentSlotGroup.CHEST),
                    entry(Attributes.ARMOR_TOUGHNESS, "armor.chestplate", 2.0, EquipmentSlotGroup.CHEST))))));
    public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties().durability(336)));

    private static Item.Properties tool(int durability, double damage, double speed) {
        return new Item.Properties().durability(durability).attributes(new ItemAttributeModifiers(List.of(
                entry(Attributes.ATTACK_DAMAGE, "base_attack_damage", damage, EquipmentSlotGroup.MAINHAND),
                entry(Attributes.ATTACK_SPEED, "base_attack_speed", speed, EquipmentSlotGroup.MAINHAND))));
    }

    private static ItemAttributeModifiers.Entry entry(Holder<Attribute> attribute, String id, double amount, EquipmentSlotGroup group) {
        return new ItemAttributeModifiers.Entry(attribute,
                new AttributeModifier(ResourceLocation.withDefaultNamespace(id), amount, AttributeModifier.Operation.ADD_VALUE), group);
    }

    private static Item register(String path, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), item);
        return item;
    }

    private Items() {}
}
