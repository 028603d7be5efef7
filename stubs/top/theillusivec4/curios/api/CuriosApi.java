// Stand-in for Curios' CuriosApi: part of the small Curios replacement.
package top.theillusivec4.curios.api;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;

import top.theillusivec4.curios.api.event.CurioAttributeModifierEvent;
import top.theillusivec4.curios.api.type.ISlotType;

/** An item is a curio for each curios:&lt;slot&gt; item tag it carries. */
public final class CuriosApi {
    /** The slots the stack may be worn in, by slot id; empty for an item that is no curio. */
    public static Map<String, ISlotType> getItemStackSlots(ItemStack stack, boolean isClient) {
        Map<String, ISlotType> slots = new TreeMap<>();
        // Only curios item tags decide the slots here; Curios itself also consults slot
        // predicates.
        if (BuiltInRegistries.ITEM.wrapAsHolder(stack.getItem()) instanceof Holder.Reference<Item> ref) {
            for (TagKey<Item> tag : ref.tags()) {
                String slot = tag.location().getPath();
                if (tag.location().getNamespace().equals("curios")) slots.put(slot, () -> slot);
            }
        }
        return slots;
    }

    /** Host: the modifiers a worn curio gives in the slot with that id, as its listeners add them. */
    public static List<CurioAttributeModifierEvent.Entry> getAttributeModifiers(ResourceLocation slotId, ItemStack stack) {
        // Only event listeners supply modifiers here; Curios also adds those stored on the stack
        // itself.
        return NeoForge.EVENT_BUS.post(new CurioAttributeModifierEvent(stack, slotId)).getModifiers();
    }

    private CuriosApi() {}
}
