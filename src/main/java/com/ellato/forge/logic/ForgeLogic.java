package com.ellato.forge.logic;

import com.ellato.forge.compat.CuriosHooks;
import com.ellato.forge.config.AffixPool;
import com.ellato.forge.config.ForgeConfig;
import com.ellato.forge.data.ForgedData;
import com.ellato.forge.item.Essence;
import com.ellato.forge.item.Focus;
import com.ellato.forge.registry.ModComponents;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.fml.ModList;

/** Rolls and re-rolls forged affixes. */
public final class ForgeLogic {

    /** Which gear-slot kind an item occupies for the Forge. */
    public enum Kind { MELEE, RANGED, ARMOR, CURIO, TOOL }

    /** Result of one Reforge pass. {@code attempted} is false when the slot-roll didn't trigger. */
    public record Result(ForgedData data, boolean attempted, boolean success, double chance) { }

    /**
     * These are the only categories a TOOL kind may roll.
     */
    private static final Set<String> TOOL_FAMILIES = Set.of("tool", "survival", "utility");

    /** Vanilla kind detection. {@code null} = not forgeable. */
    public static Kind kindOf(ItemStack stack) {
        // Only non-empty, single-stack items are forgeable.
        if (stack.isEmpty() || stack.getMaxStackSize() != 1) return null;
        Item item = stack.getItem();

        // Check order decides ties: ranged, armor, curio, tool, then melee as the fallback.
        if (item instanceof ProjectileWeaponItem) return Kind.RANGED;
        if (item instanceof ArmorItem || item instanceof ShieldItem) return Kind.ARMOR;
        if (item instanceof Equipable eq && eq.getEquipmentSlot().isArmor()) {
            return Kind.ARMOR; // equipables in an armor slot
        }

        // Curios is only consulted when that mod is loaded. Checking it before the tool branches
        // lets a curio that is also a tool count as CURIO.
        if (ModList.get().isLoaded("curios") && CuriosHooks.isCurio(stack)) {
            return Kind.CURIO; // checked before the tool branches
        }
        // Axes are excluded here, so they fall through to MELEE.
        if ((item instanceof DiggerItem && !(item instanceof AxeItem)) || item instanceof ShearsItem
                || item instanceof FishingRodItem) {
            return Kind.TOOL;
        }

        // Any remaining damageable item is melee. Otherwise, only items carrying an attack-damage
        // modifier of their own qualify: the component, as getAttributeModifiers() would post an
        // event that reaches kindOf again through AttributeHooks.
        if (stack.isDamageableItem()) return Kind.MELEE;
        boolean attackers = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY)
                .modifiers().stream()
                .anyMatch(m -> m.attribute().is(Attributes.ATTACK_DAMAGE));
        return attackers ? Kind.MELEE : null;
    }

    /** Where a gear kind's attribute modifiers apply. {@code null} for Curios (no vanilla slot group). */
    public static EquipmentSlotGroup groupFor(ItemStack stack, Kind kind) {
        // A null result makes AttributeHooks add nothing.
        if (kind == null || kind == Kind.CURIO) return null;
        if (kind == Kind.ARMOR) {
            // Shields use HAND so their affixes apply in either hand.
            if (stack.getItem() instanceof ShieldItem) return EquipmentSlotGroup.HAND;
            if (stack.getItem() instanceof Equipable eq) return EquipmentSlotGroup.bySlot(eq.getEquipmentSlot());
            return EquipmentSlotGroup.ARMOR;
        }
        // MELEE, RANGED and TOOL all apply in the main hand.
        return EquipmentSlotGroup.MAINHAND;
    }

    /** Category of an attribute under the effective pool — config entry first, then the curated default. */
    public static String categoryOf(ResourceLocation attribute) {
        // Config entries are keyed by the full id string. An entry without a category falls back
        // to the default.
        ForgeConfig.PoolEntry entry = ForgeConfig.POOL.entries.get(attribute.toString());
        if (entry != null && entry.category != null) {
            return entry.category;
        }
        return AffixPool.categorize(attribute.toString());
    }

    // ---------------------------------------------------------------------------------------------
    // Forging
    // ---------------------------------------------------------------------------------------------

    public static ForgedData dataOf(ItemStack stack) {
        ForgedData data = stack.get(ModComponents.FORGED.get());
        // A missing component reads as EMPTY, never null.
        return data == null ? ForgedData.EMPTY : data;
    }

    /**
     * Chance a new slot is gained on the next forge, or {@code -1} when the slot-roll can't trigger
     * (max slots reached or no configured chance for the next slot). Scaled by the essence tier and
     * the pity counter.
     */
    public static double slotChance(ForgedData data, Essence tier) {
        ForgeConfig.Forge f = ForgeConfig.FORGE;
        int next = data.slots();
        // The next slot's index equals the current slot count.
        if (next >= f.maxSlots || next >= f.slotChance.length) {
            return -1.0;
        }
        // Example: slotChance[1]=0.4, tier multiplier 1.0, pity 2, pityPerFail 0.25 gives 0.4 ×
        // 1.5 = 0.6. The result is capped at 1.0.
        double base = f.slotChance[next] * at(f.tierChanceMultiplier, tier.ordinal(), 1.0);
        return Math.min(1.0, base * (1.0 + data.pity() * f.pityPerFail));
    }

    /**
     * One forge pass: re-roll existing affixes and roll for a new slot.
     *
     * @param stack    the item being forged
     * @param tier     the essence applied
     * @param anchored whether every affix is kept through the re-roll
     * @param sealed   index of the affix kept through the re-roll, or {@code -1} (re-rolls all)
     * @param focus    locked category for this forge, or {@code null} for none
     * @param rand     the randomness source
     */
    public static Result forge(ItemStack stack, Essence tier, boolean anchored, int sealed, Focus focus, RandomSource rand) {
        ForgeConfig.Forge f = ForgeConfig.FORGE;
        Kind kind = kindOf(stack);
        ForgedData before = dataOf(stack);

        // Carried forward: everything when Anchored; only the sealed slot when sealed; nothing otherwise.
        List<ForgedData.Affix> affixes = new ArrayList<>(anchored ? before.affixes() : List.of());
        if (!anchored) {
            // An out-of-range seal index is treated as no seal.
            boolean sealing = sealed >= 0 && sealed < before.affixes().size();
            if (sealing) {
                affixes.add(before.affixes().get(sealed)); // kept out of the re-roll
            }
            // One fewer roll when sealing, so the affix count matches slots. It can be fewer if
            // the pool runs dry.
            int reroll = before.slots() - (sealing ? 1 : 0);
            for (int i = 0; i < reroll; i++) {
                // Each roll skips attributes already in the list, so the sealed affix's attribute
                // cannot roll again.
                addRandom(affixes, kind, tier, focus, rand);
            }
            if (sealing) {
                // The sealed affix sat first during rolling and now returns to its old index,
                // clamped to the list end. Example: sealed=2 turns [S,a,b] into [a,b,S].
                ForgedData.Affix keep = affixes.remove(0); // index 0 is the carried affix
                affixes.add(Math.min(sealed, affixes.size()), keep);
            }
        }

        int slots = before.slots();
        int pity = before.pity();
        // The chance comes from the pre-forge slot count and pity.
        double chance = slotChance(before, tier);
        boolean attempted = chance >= 0;
        boolean success = false;
        if (attempted) {
            // Success resets pity and rolls the new slot's affix at once. Failure raises pity by
            // one, up to pityMax.
            if (rand.nextDouble() < chance) {
                slots += 1;
                pity = 0;
                addRandom(affixes, kind, tier, focus, rand);
                success = true;
            } else {
                pity = Math.min(f.pityMax, pity + 1);
            }
        }
        // When no roll was attempted, the reported chance is 0 rather than -1.
        return new Result(new ForgedData(slots, affixes, pity), attempted, success, Math.max(0, chance));
    }

    /**
     * Roll one affix into {@code into}, respecting the kind filter, the focus's category,
     * distinctness, and the tier's roll range. If the focus's pool is exhausted the roll widens to
     * whatever the gear allows; if nothing is left, no affix is added.
     */
    private static void addRandom(List<ForgedData.Affix> into, Kind kind, Essence tier, Focus focus, RandomSource rand) {
        // Distinctness is by attribute id, across carried and newly rolled affixes.
        Set<ResourceLocation> taken = new HashSet<>();
        for (ForgedData.Affix a : into) {
            taken.add(a.attribute());
        }

        List<Map.Entry<String, ForgeConfig.PoolEntry>> options = new ArrayList<>();
        int total = 0;
        // Pass 0 allows only the focus category. Pass 1 allows every category, and it runs only if
        // pass 0 found no weight. With no focus, pass 0 is skipped, so focus is never read.
        for (int pass = focus == null ? 1 : 0; pass < 2 && total <= 0; pass++) {
            for (Map.Entry<String, ForgeConfig.PoolEntry> e : ForgeConfig.POOL.entries.entrySet()) {
                ForgeConfig.PoolEntry pe = e.getValue();
                // An entry without a category takes its default one, as categoryOf does.
                String category = pe.category != null ? pe.category : AffixPool.categorize(e.getKey());
                if (pe.weight <= 0 || (pass == 0 && !focus.key.equals(category))) {
                    continue;
                }
                ResourceLocation id = ResourceLocation.tryParse(e.getKey());
                // Keys that fail to parse are skipped.
                if (id == null || taken.contains(id)) {
                    continue;
                }
                // "any" matches every kind, including a null kind. Otherwise the lowercase kind
                // name must be listed.
                boolean kindOk = pe.kinds.contains("any")
                        || (kind != null && pe.kinds.contains(kind.name().toLowerCase(Locale.ROOT)));
                if (!kindOk) {
                    continue;
                }
                if (kind == Kind.TOOL && !TOOL_FAMILIES.contains(category)) {
                    continue; // tools roll only tool-family categories
                }
                options.add(e);
                total += pe.weight;
            }
        }
        // If nothing is eligible, the list stays unchanged, but forge still counts the slot.
        if (total <= 0) return;

        // Weighted pick: with weights 3 and 1 (total 4), picks 0–2 choose the first entry and 3
        // chooses the second.
        int pick = rand.nextInt(total);
        for (Map.Entry<String, ForgeConfig.PoolEntry> e : options) {
            pick -= e.getValue().weight;
            if (pick >= 0) continue;

            ForgeConfig.PoolEntry pe = e.getValue();
            ForgeConfig.Forge f = ForgeConfig.FORGE;
            // Quality is uniform in the tier's [lo, hi) range. Missing arrays give 0..1, and tiers
            // past the array end use the last entry.
            double lo = at(f.tierRollMin, tier.ordinal(), 0.0);
            double hi = at(f.tierRollMax, tier.ordinal(), 1.0);
            float quality = (float) (lo + (hi - lo) * rand.nextDouble());
            // The value is rounded to three decimals: max 5 × quality 0.4567 = 2.2835, which
            // rounds to 2.284.
            double value = Math.round(pe.max * quality * 1000.0) / 1000.0;
            // A roll that rounds to zero becomes 1% of max instead.
            if (value <= 0) value = pe.max * 0.01; // keep non-zero rolls
            into.add(new ForgedData.Affix(ResourceLocation.parse(e.getKey()), opIndex(pe.op), value, tier.ordinal(), quality));
            return;
        }
    }

    private static int opIndex(String op) {
        // Both spellings of each multiply operation are accepted. Anything else maps to ADD_VALUE.
        return switch (op.toLowerCase(Locale.ROOT)) {
            case "add_multiplied_base", "multiply_base" -> AttributeModifier.Operation.ADD_MULTIPLIED_BASE.ordinal();
            case "add_multiplied_total", "multiply_total" -> AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL.ordinal();
            default -> AttributeModifier.Operation.ADD_VALUE.ordinal();
        };
    }

    /** Safe array index: last element if out of range, {@code fallback} if the array is missing/empty. */
    private static double at(double[] arr, int idx, double fallback) {
        // A tier index past the end uses the last element, e.g. index 6 on a 3-element array reads
        // index 2.
        return (arr == null || arr.length == 0) ? fallback : arr[Math.min(idx, arr.length - 1)];
    }

    /** Player XP levels to forge at this tier (0 when no costs are configured). */
    public static int xpCost(Essence tier) {
        int[] costs = ForgeConfig.FORGE.xpLevelCost;
        if (costs == null || costs.length == 0) {
            return 0;
        }
        // Tiers past the end of the array pay the last configured cost.
        return costs[Math.min(tier.ordinal(), costs.length - 1)];
    }

    private ForgeLogic() { }
}
