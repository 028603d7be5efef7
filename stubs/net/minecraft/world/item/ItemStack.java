// Stand-in for Minecraft's ItemStack: only what Blighted Forge calls.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** An item, a count and the data components the stack carries. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        // Only the attribute modifiers are set as defaults; the game's stacks start from all of
        // the item's default components, such as stack size and rarity.
        if (this.item != null) components.put(DataComponents.ATTRIBUTE_MODIFIERS, this.item.getDefaultAttributeModifiers());
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int n) { count += n; }

    public void shrink(int n) { count -= n; }

    /** Takes up to n items off into a new stack. */
    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack part = copy();
        part.setCount(taken);
        shrink(taken);
        return part;
    }

    public int getMaxStackSize() { return getItem().getMaxStackSize(); }

    /**
     * Any unbreakable component is ignored; the game's check also requires that component to be
     * absent.
     */
    public boolean isDamageableItem() { return getItem().getMaxDamage() > 0; }

    /** The item's modifiers as changed by ItemAttributeModifierEvent, as NeoForge computes them. */
    public ItemAttributeModifiers getAttributeModifiers() {
        ItemAttributeModifiers defaults = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        if (isEmpty()) return defaults;
        return NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(this, defaults)).build();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    /** Host: every component the stack carries. */
    public Map<DataComponentType<?>, Object> getComponents() { return components; }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, count);
        c.components.putAll(components);
        return c;
    }

    /**
     * Host: the copy a client receives: each component goes through its network codec, and
     * components without one are not sent.
     */
    @SuppressWarnings("unchecked")
    public ItemStack copyForClient() {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, count);
        for (Map.Entry<DataComponentType<?>, Object> e : components.entrySet()) {
            StreamCodec<? super ByteBuf, Object> codec = (StreamCodec<? super ByteBuf, Object>) e.getKey().streamCodec();
            if (codec == null) continue;
            ByteBuf buf = Unpooled.buffer();
            codec.encode(buf, e.getValue());
            c.components.put(e.getKey(), codec.decode(buf));
        }
        return c;
    }

    /** Host: the stack as save data: item, count and each component through its persistent codec (components without one are not saved). */
    @SuppressWarnings("unchecked")
    public JsonObject save() {
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        json.addProperty("count", getCount());
        JsonObject saved = new JsonObject();
        for (Map.Entry<DataComponentType<?>, Object> e : components.entrySet()) {
            Codec<Object> codec = (Codec<Object>) e.getKey().codec();
            if (codec != null) saved.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).toString(), codec.encode(e.getValue()));
        }
        json.add("components", saved);
        return json;
    }

    /** Host: reads a stack from save data. */
    @SuppressWarnings("unchecked")
    public static ItemStack parse(JsonObject json) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.get("id").getAsString())), json.get("count").getAsInt());
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("components").entrySet()) {
            DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(e.getKey()));
            stack.components.put(type, type.codec().decode(e.getValue()));
        }
        return stack;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    /** Host: the name line, coloured by rarity unless the name sets its own colour. */
    public Component getHoverName() {
        // The CUSTOM_NAME component is ignored; the game's getHoverName returns it when it is set.
        return Component.literal("").append(getItem().getName(this)).withStyle(getItem().getRarity().color());
    }

    /** Host: the tooltip the game shows: name, the item's own lines, then ItemTooltipEvent's changes. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Only the name and the item's own lines are built; the game also adds enchantment and
        // attribute lines, plus id and durability with advanced tooltips, before the event.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, lines));
        return lines;
    }

    @Override
    public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
}
