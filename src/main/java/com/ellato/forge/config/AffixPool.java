/*
 * Keeps the config affix pool in step with the attribute registry. rebuild makes two passes. The
 * first walks existing entries, fills in or corrects their category and restores KNOWN tuning on
 * zero-weight tool or survival entries. The second adds an entry for every registered attribute
 * that the player's default attribute set contains and the pool lacks. New entries come from
 * defaultFor, which takes a copy of the KNOWN tuning when one exists and otherwise guesses from
 * the attribute's default value and range. categorize, which both passes use, picks a category by
 * substring matches on the id.
 */
package com.ellato.forge.config;

import com.ellato.forge.BlightedForge;
import com.ellato.forge.config.ForgeConfig.Pool;
import com.ellato.forge.config.ForgeConfig.PoolEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

/**
 * Fills the affix pool with every attribute a player has. Attributes listed in
 * KNOWN get hand-picked tuning; the rest get a guess from their default value
 * and range, and a category derived from their id.
 */
public final class AffixPool {

    /**
     * Hand-tuned entries keyed by full attribute id. They are used when an attribute is first
     * added, and again by rebuild when it restores zero-weight tool or survival entries.
     */
    private static final Map<String, PoolEntry> KNOWN = new HashMap<>();

    static {
        // Arguments are the attribute id, the modifier operation name and the maximum roll. For
        // example, attack damage adds up to 4.0 as a flat value.
        known("minecraft:generic.attack_damage", "add_value", 4.0);
        known("minecraft:generic.attack_speed", "add_multiplied_base", 0.15);
        known("minecraft:generic.armor", "add_value", 4.0);
        known("minecraft:generic.armor_toughness", "add_value", 3.0);
        known("minecraft:generic.max_health", "add_value", 6.0);
        known("minecraft:generic.movement_speed", "add_multiplied_base", 0.1);
        known("minecraft:generic.knockback_resistance", "add_value", 0.1);
        known("minecraft:generic.luck", "add_value", 2.0);
        known("minecraft:generic.attack_knockback", "add_value", 0.5);
        known("minecraft:generic.max_absorption", "add_value", 4.0);
        known("minecraft:player.entity_interaction_range", "add_value", 0.5);
        known("apothic_attributes:crit_chance", "add_value", 0.15);
        known("apothic_attributes:crit_damage", "add_value", 0.3);
        known("apothic_attributes:life_steal", "add_value", 0.08);
        known("apothic_attributes:overheal", "add_value", 0.15);
        known("apothic_attributes:dodge_chance", "add_value", 0.06);
        known("apothic_attributes:armor_pierce", "add_value", 6.0);
        known("apothic_attributes:armor_shred", "add_value", 0.15);
        known("apothic_attributes:prot_pierce", "add_value", 6.0);
        known("apothic_attributes:prot_shred", "add_value", 0.15);
        known("apothic_attributes:fire_damage", "add_value", 3.0);
        known("apothic_attributes:cold_damage", "add_value", 3.0);
        known("apothic_attributes:current_hp_damage", "add_value", 0.03);
        known("apothic_attributes:ghost_health", "add_value", 6.0);
        known("apothic_attributes:healing_received", "add_value", 0.15);
        known("apothic_attributes:draw_speed", "add_value", 0.2);
        known("apothic_attributes:arrow_damage", "add_value", 0.2);
        known("apothic_attributes:arrow_velocity", "add_value", 0.2);
        known("apothic_attributes:experience_gained", "add_value", 0.25);
        known("irons_spellbooks:max_mana", "add_value", 75.0);
        // Kind-restricted entries.
        known("minecraft:player.block_break_speed", "add_multiplied_base", 0.3, "tool", "curio");
        // The trailing strings restrict the entry to those item kinds; entries without them keep
        // the PoolEntry default kind list.
        known("minecraft:player.mining_efficiency", "add_value", 4.0, "tool", "curio");
        known("apothic_attributes:mining_speed", "add_multiplied_base", 0.3, "tool", "curio");
        known("minecraft:player.submerged_mining_speed", "add_value", 0.4, "tool", "curio", "armor");
        known("minecraft:player.block_interaction_range", "add_value", 1.0, "tool", "curio", "armor");
        known("minecraft:generic.oxygen_bonus", "add_value", 2.0);
        known("minecraft:generic.safe_fall_distance", "add_value", 3.0);
        known("minecraft:generic.step_height", "add_value", 0.5, "armor", "curio");
        known("minecraft:generic.water_movement_efficiency", "add_value", 0.33, "armor", "curio");
        known("minecraft:generic.movement_efficiency", "add_value", 0.3, "armor", "curio");
        known("neoforge:swim_speed", "add_multiplied_base", 0.25, "armor", "curio");
    }

    /**
     * Every KNOWN entry gets weight 10. When kinds are given they replace the default kind list
     * with a mutable copy.
     */
    private static void known(String id, String op, double max, String... kinds) {
        PoolEntry e = new PoolEntry(op, max, 10);
        if (kinds.length > 0) e.kinds = new ArrayList<>(List.of(kinds));
        KNOWN.put(id, e);
    }

    /** Fill in missing entries for every registered attribute. Returns true if anything changed. */
    public static boolean rebuild(Pool pool) {
        // This is the player's vanilla default attribute set, used below so that only attributes a
        // player actually carries enter the pool.
        AttributeSupplier player = DefaultAttributes.getSupplier(EntityType.PLAYER);

        // Counts both recategorized or retuned entries and newly added ones; any nonzero count
        // makes rebuild return true.
        int changed = 0;
        // Assign a category to every uncategorized entry from its id, and move old utility
        // entries that now read as tool or survival.
        for (Map.Entry<String, PoolEntry> e : pool.entries.entrySet()) {
            PoolEntry p = e.getValue();
            String cat = categorize(e.getKey());
            // The category is overwritten only when it is missing, or when it is utility and the
            // id now reads as tool or survival. Any other user-set category is kept.
            if (p.category == null || ("utility".equals(p.category)
                    && ("tool".equals(cat) || "survival".equals(cat)))) {
                p.category = cat;
                changed++;
            }
            PoolEntry k = KNOWN.get(e.getKey());
            // If a KNOWN id categorizes as tool or survival but has weight 0, its op, max, weight
            // and kinds are reset to the KNOWN values. This happens on every rebuild, so a weight
            // of 0 set by hand on such an entry does not stick.
            if (k != null && p.weight == 0 && ("tool".equals(cat) || "survival".equals(cat))) {
                p.op = k.op;
                p.max = k.max;
                p.weight = k.weight;
                // Copying the kinds list keeps later edits to the pool entry from changing the
                // shared KNOWN list.
                p.kinds = new ArrayList<>(k.kinds);
                changed++;
            }
        }

        for (Map.Entry<ResourceKey<Attribute>, Attribute> e : BuiltInRegistries.ATTRIBUTE.entrySet()) {
            ResourceLocation id = e.getKey().location();
            String key = id.toString();
            // Existing entries are never replaced here, so tuning from pool.json survives a
            // rebuild.
            if (pool.entries.containsKey(key)) {
                continue;
            }
            Holder<Attribute> holder = BuiltInRegistries.ATTRIBUTE.wrapAsHolder(e.getValue());
            // Attributes registered for other entities but absent from the player's default set
            // are left out of the pool.
            if (!player.hasAttribute(holder)) {
                continue;
            }
            pool.entries.put(key, defaultFor(pool, id, e.getValue()));
            changed++;
        }
        if (changed > 0) {
            BlightedForge.LOG.info("Blighted Forge: added {} attributes to the affix pool", changed);
        }
        return changed > 0;
    }

    /** Category from the id name. */
    public static String categorize(String id) {
        // The check is case-insensitive and runs only on the path after the first colon. For
        // example, apothic_attributes:crit_chance gives crit_chance, which categorizePath files as
        // melee.
        String full = id.toLowerCase(Locale.ROOT);
        int colon = full.indexOf(':');
        String s = colon >= 0 ? full.substring(colon + 1) : full;

        String byName = categorizePath(s);
        // If the generic utility guess matched nothing, lean on the namespace, spell mods are magic.
        if (byName.equals("utility") && colon >= 0) {
            String ns = full.substring(0, colon);
            return has(ns, "spell", "magic", "arcane") ? "magic" : "utility";
        }
        return byName;
    }

    /**
     * Tests run in order and the first hit wins, so tool and survival take priority over defense,
     * magic, ranged and melee. For example, generic.movement_speed stops at survival, and
     * armor_toughness stops at defense.
     */
    private static String categorizePath(String s) {
            // Mining, harvesting and block reach.
            if (has(s,"mining","block_break","block_interaction","fortune","harvest","digging","fishing")) return "tool";
            // Traversal, breathing, and fall safety.
            if (has(s,"oxygen","safe_fall","step_height","swim","water_movement","movement_efficiency","sprint","movement_speed","air_speed")) return "survival";
            if (has(s,"resist","toughness","max_health","dodge","absorption","healing","ghost_health","overheal","damage_reduction","evasive","regeneration","life_recovery")) return "defense";
            // armor_pierce skips this test because of pierce and falls through to melee, while
            // generic.armor lands here as defense.
            if (has(s,"armor") && !has(s,"pierce","shred")) return "defense";     // armor, not armor_pierce
            if (has(s,"spell","mana","magic","cast_time","cooldown","summon")) return "magic";
            if (has(s,"arrow","projectile","draw_speed","bow")) return "ranged";
            if (has(s,"attack","crit","life_steal","pierce","shred","fire_damage","cold_damage","current_hp","entity_interaction","goliath","celestial_damage","vigor_reap","hunger_steal"))
                return "melee";
            return "utility";
    }

    /**
     * Uses plain substring containment, so a keyword also matches inside longer words.
     */
    private static boolean has(String s, String... parts) {
        for (String p : parts) if (s.contains(p)) return true;
        return false;
    }

    /** Recognized attributes get real tuning, unknown ones a range-derived guess. */
    private static PoolEntry defaultFor(Pool pool, ResourceLocation id, Attribute attr) {
        PoolEntry made = baseFor(pool, id, attr);
        // The category always comes from the id here, even for KNOWN copies.
        made.category = categorize(id.toString());
        return made;
    }

    private static PoolEntry baseFor(Pool pool, ResourceLocation id, Attribute attr) {
        // KNOWN entries return before the exclusion checks. That is why neoforge:swim_speed keeps
        // weight 10 even though the neoforge namespace and the swim keyword are excluded.
        PoolEntry known = KNOWN.get(id.toString());
        if (known != null) {
            PoolEntry copy = new PoolEntry(known.op, known.max, known.weight);
            copy.kinds = new ArrayList<>(known.kinds);
            return copy;
        }

        // An attribute is excluded if its namespace is listed or its path contains any listed
        // keyword. For example, generic.gravity hits the gravity keyword.
        boolean excluded = pool.excludeNamespaces.contains(id.getNamespace());
        for (String kw : pool.excludePathKeywords) {
            if (id.getPath().contains(kw)) {
                excluded = true;
            }
        }

        // A default of 1.0 or more gets a percentage-of-base roll up to 0.15; anything lower gets
        // a flat roll up to 0.1. Both get weight 8.
        double def = attr.getDefaultValue();
        PoolEntry entry = def >= 1.0
                ? new PoolEntry("add_multiplied_base", 0.15, 8)
                : new PoolEntry("add_value", 0.1, 8);
        // Attributes capped at 1.0 can't take big additive rolls; cap them small.
        if (attr instanceof RangedAttribute ra
                && ra.getMaxValue() <= 1.0) {
            // This only bites on the percentage branch. A ranged attribute with default 1.0 and
            // maximum 1.0 ends up as add_multiplied_base with max 0.1.
            entry.max = Math.min(entry.max, 0.1);
        }
        if (excluded) {
            // Excluded attributes are still written to the pool, just with weight 0.
            entry.weight = 0;
        }
        return entry;
    }

    private AffixPool() {
    }
}
