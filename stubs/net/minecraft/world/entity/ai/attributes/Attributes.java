// Stand-in for Minecraft's Attributes (with NeoForge's own): only what Blighted Forge calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The game's attributes with their ids, defaults and ranges, registered at bootstrap. */
public final class Attributes {
    /** Host: each attribute a player has, with the player's base value. */
    static final Map<Holder<Attribute>, Double> PLAYER_BASE = new LinkedHashMap<>();

    public static final Holder<Attribute> ARMOR = player("generic.armor", 0, 0, 30);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = player("generic.armor_toughness", 0, 0, 20);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2, 0, 2048, 1.0);
    public static final Holder<Attribute> ATTACK_SPEED = player("generic.attack_speed", 4, 0, 1024);

    static {
        player("generic.attack_knockback", 0, 0, 5);
        player("player.block_break_speed", 1, 0, 1024);
        player("player.block_interaction_range", 4.5, 0, 64);
        player("generic.burning_time", 1, 0, 1024);
        player("generic.explosion_knockback_resistance", 0, 0, 1);
        player("player.entity_interaction_range", 3, 0, 64);
        player("generic.fall_damage_multiplier", 1, 0, 100);
        register("generic.flying_speed", 0.4, 0, 1024, null);
        register("generic.follow_range", 32, 0, 2048, null);
        player("generic.gravity", 0.08, -1, 1);
        player("generic.jump_strength", 0.42, 0, 32);
        player("generic.knockback_resistance", 0, 0, 1);
        player("generic.luck", 0, -1024, 1024);
        player("generic.max_absorption", 0, 0, 2048);
        player("generic.max_health", 20, 1, 1024);
        player("player.mining_efficiency", 0, 0, 1024);
        player("generic.movement_efficiency", 0, 0, 1);
        register("generic.movement_speed", 0.7, 0, 1024, 0.1);
        player("generic.oxygen_bonus", 0, 0, 1024);
        player("generic.safe_fall_distance", 3, -1024, 1024);
        player("generic.scale", 1, 0.0625, 16);
        player("player.sneaking_speed", 0.3, 0, 1);
        register("generic.spawn_reinforcements", 0, 0, 1, null);
        player("generic.step_height", 0.6, 0, 10);
        player("player.submerged_mining_speed", 0.2, 0, 20);
        player("player.sweeping_damage_ratio", 0, 0, 1);
        player("generic.water_movement_efficiency", 0, 0, 1);
        // These three are registered here with the game's own attributes. In NeoForge, they come
        // from NeoForgeMod's deferred register.
        player("neoforge:swim_speed", 1, 0, 1024);
        player("neoforge:nametag_distance", 64, 0, 64);
        player("neoforge:creative_flight", 0, 0, 1);
    }

    private static Holder<Attribute> player(String id, double def, double min, double max) {
        return register(id, def, min, max, def);
    }

    private static Holder<Attribute> register(String id, double def, double min, double max, Double playerBase) {
        ResourceLocation rl = ResourceLocation.parse(id);
        String key = rl.getNamespace().equals("minecraft") ? "attribute.name." + rl.getPath()
                : rl.getNamespace() + "." + rl.getPath();
        Holder<Attribute> holder = BuiltInRegistries.ATTRIBUTE.register(rl, new RangedAttribute(key, def, min, max));
        if (playerBase != null) PLAYER_BASE.put(holder, playerBase);
        return holder;
    }

    private Attributes() {}
}
