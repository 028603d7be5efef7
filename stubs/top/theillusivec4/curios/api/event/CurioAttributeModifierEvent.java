// Stand-in for Curios' CurioAttributeModifierEvent: part of the small Curios replacement.
package top.theillusivec4.curios.api.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

/** Posted for a worn curio, so listeners can add the attribute modifiers it gives in its slot. */
public class CurioAttributeModifierEvent extends Event {
    /** Host: one modifier on one attribute. */
    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier) {}

    private final ItemStack stack;
    private final ResourceLocation id;
    private final List<Entry> modifiers = new ArrayList<>();

    public CurioAttributeModifierEvent(ItemStack stack, ResourceLocation id) {
        this.stack = stack;
        this.id = id;
    }

    public ItemStack getItemStack() { return stack; }

    /** The id of the slot the curio is worn in; modifier ids derive from it. */
    public ResourceLocation getId() { return id; }

    /** Adds the modifier unless one with the same id is already on that attribute. */
    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier) {
        for (Entry e : modifiers) {
            if (e.attribute().is(attribute) && e.modifier().id().equals(modifier.id())) return false;
        }
        return modifiers.add(new Entry(attribute, modifier));
    }

    /** Host: the modifiers after every listener. */
    public List<Entry> getModifiers() { return modifiers; }
}
