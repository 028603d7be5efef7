/*
 * Registers the mod's items from a static initializer: one essence per Essence constant, the
 * anchor and seal essences, and one focus per Focus constant. The deferred handles for essences
 * and foci are kept in EnumMaps keyed by their constant, so other code such as ModTabs can look an
 * item up by enum value.
 */
package com.ellato.forge.registry;

import com.ellato.forge.item.AnchorItem;
import com.ellato.forge.item.Essence;
import com.ellato.forge.item.EssenceItem;
import com.ellato.forge.item.Focus;
import com.ellato.forge.item.FocusItem;
import com.ellato.forge.item.SealItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers the mod's items. */
public final class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("blighted_forge");

    /**
     * Filled by the static block with one entry for every Essence constant, so a lookup by any
     * constant returns a handle.
     */
    public static final Map<Essence, DeferredItem<EssenceItem>> ESSENCES = new EnumMap<>(Essence.class);

    /**
     * Assigned once in the static block below, which is why the declaration has no initializer.
     */
    public static final DeferredItem<AnchorItem> ANCHOR;

    public static final DeferredItem<SealItem> SEAL;

    /**
     * Filled with one entry for every Focus constant in declaration order.
     */
    public static final Map<Focus, DeferredItem<FocusItem>> FOCUSES = new EnumMap<>(Focus.class);

    static {
        for (Essence e : Essence.values()) {
            // Rarity depends on position in the Essence declaration order. Constants at or after
            // LEGENDARY become EPIC, those at or after RARE but before LEGENDARY become RARE, and
            // the rest are COMMON. Reordering the enum therefore changes item rarities.
            Rarity rarity = e.ordinal() >= Essence.LEGENDARY.ordinal() ? Rarity.EPIC
                    : e.ordinal() >= Essence.RARE.ordinal() ? Rarity.RARE : Rarity.COMMON;
            // The registry name is "essence_" plus the constant's key, so keys must be distinct.
            // The supplier captures the loop variables, and the item is built later, when the
            // register fires.
            ESSENCES.put(e, ITEMS.register("essence_" + e.key,
                    () -> new EssenceItem(e, new Item.Properties().rarity(rarity))));
        }
        // Anchor and seal are EPIC and stack to 16, unlike essences, which keep the default stack
        // size.
        ANCHOR = ITEMS.register("anchor_essence",
                () -> new AnchorItem(new Item.Properties().rarity(Rarity.EPIC).stacksTo(16)));
        SEAL = ITEMS.register("seal_essence",
                () -> new SealItem(new Item.Properties().rarity(Rarity.EPIC).stacksTo(16)));
        for (Focus f : Focus.values()) {
            // Focus items are named "focus_" plus the key, and each is RARE with a stack size of
            // 16.
            FOCUSES.put(f, ITEMS.register("focus_" + f.key,
                    () -> new FocusItem(f, new Item.Properties().rarity(Rarity.RARE).stacksTo(16))));
        }
    }

    private ModItems() {}
}
