/*
 * Client-only game-bus handlers. One adds two Forge entry buttons to every anvil screen, placed
 * from the panel's origin. The other rewrites the tooltip of any stack carrying forged data: it
 * prefixes the name with the slot count, then inserts lines for the forge count, each affix and,
 * while Shift is held, the pity count. The public helpers build the coloured affix text for those
 * lines.
 */
package com.ellato.forge.client;

import com.ellato.forge.BlightedForge;
import com.ellato.forge.config.ForgeConfig;
import com.ellato.forge.data.ForgedData;
import com.ellato.forge.item.Essence;
import com.ellato.forge.registry.ModComponents;

import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = BlightedForge.MODID, value = Dist.CLIENT)
public final class ClientEvents {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // The pattern match both filters and casts, so other screens get no buttons.
        if (!(event.getScreen() instanceof AnvilScreen anvil)) return;
        int x = anvil.getGuiLeft();
        int y = anvil.getGuiTop();
        // The hammer sits on the anvil's face; the tab sits just right of the panel.
        event.addListener(new ForgeEntryButton(x + 15, y + 6, 31, 31,
                ForgeEntryButton.Style.HAMMER));
        // The tab starts 2 pixels past the 176-wide panel's right edge.
        event.addListener(new ForgeEntryButton(x + 176 + 2, y + 8, 28, 34,
                ForgeEntryButton.Style.TAB));
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ForgedData data = event.getItemStack().get(ModComponents.FORGED.get());
        // Stacks without the component, or with zero or negative slots, keep their normal tooltip.
        if (data == null || data.slots() <= 0) return;
        List<Component> tip = event.getToolTip();
        // This guard is needed because tip.get(0) below would throw on an empty list.
        if (tip.isEmpty()) return;

        // Lead with "+N Name" in gold.
        tip.set(0,
                Component.literal("+" + data.slots() + " ")
                        .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)
                        .append(tip.get(0).copy().withStyle(s -> s.withBold(false))));

        // i tracks the insertion point so the added lines sit directly under the name, ahead of
        // lines already in the tooltip, in this order: forge count, affixes, pity.
        int i = 1;
        tip.add(i++, Component.translatable("tooltip.blighted_forge.forged",
                        data.slots(), ForgeConfig.FORGE.maxSlots)
                .withStyle(ChatFormatting.GOLD));

        // Each bullet is tinted with the colour of the essence whose index matches the affix tier.
        for (ForgedData.Affix a : data.affixes()) {
            tip.add(i++, Component.literal(" ◆ ")
                    .withStyle(s -> s.withColor(Essence.byIndex(a.tier()).color()))
                    .append(affixLine(a)));
        }

        // i is not advanced here because no line follows.
        if (Screen.hasShiftDown() && data.pity() > 0) {
            tip.add(i, Component.translatable("tooltip.blighted_forge.failstack", data.pity())
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * Adds quality as a whole percentage, e.g. quality 0.875 gives Math.round(87.5) = 88, shown as
     * "  88%".
     */
    public static MutableComponent affixLine(ForgedData.Affix a) {
        return shortAffixLine(a)
                .append(Component.literal("  " + Math.round(a.quality() * 100F) + "%")
                        .withStyle(ChatFormatting.DARK_GRAY));
    }

    public static MutableComponent shortAffixLine(ForgedData.Affix a) {
        return Component.literal(formatValue(a) + " ")
                .withStyle(s -> s.withColor(Essence.byIndex(a.tier()).color()))
                .append(affixName(a).copy().withStyle(ChatFormatting.GRAY));
    }

    /** The affix's attribute as its vanilla name — "Armor", not "generic.armor". */
    public static Component affixName(ForgedData.Affix a) {
        // The translated name is used only when the registry has the attribute and the current
        // language has its key.
        Attribute attr = BuiltInRegistries.ATTRIBUTE.get(a.attribute());
        if (attr != null && I18n.exists(attr.getDescriptionId())) {
            return Component.translatable(attr.getDescriptionId());
        }
        // The fallback builds a name from the ID path: "generic.attack_speed" becomes "attack
        // speed" and then "Attack Speed". Empty pieces from doubled underscores are skipped.
        String path = a.attribute().getPath();
        path = path.substring(path.lastIndexOf('.') + 1).replace('_', ' ');
        StringBuilder sb = new StringBuilder();
        for (String word : path.split(" ")) {
            if (word.isEmpty()) continue;
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1)).append(' ');
        }
        return Component.literal(sb.toString().trim());
    }

    // Attributes whose value is a raw, flat amount rather than a percentage.
    private static final Set<String> FLAT = Set.of(
            "player.block_interaction_range",
            "player.entity_interaction_range",
            "generic.step_height",
            "generic.safe_fall_distance",
            "generic.oxygen_bonus",
            "generic.attack_damage", "generic.armor", "generic.armor_toughness", "generic.max_health",
            "generic.luck", "generic.attack_knockback", "generic.max_absorption", "player.mining_efficiency",
            "armor_pierce", "prot_pierce", "fire_damage", "cold_damage", "ghost_health", "max_mana");

    /** "+7.5%" for a proportional bonus, "+2" for a flat one. */
    public static String formatValue(ForgedData.Affix a) {
        double v = a.value();
        // The value is a percentage when op is nonzero, or when its magnitude is below 1 and its
        // path is not in FLAT. E.g. op 0 with 0.075 on generic.movement_speed gives "+7.5%", while
        // 0.5 on generic.armor stays flat.
        boolean percent = a.op() != 0 || (Math.abs(v) < 1.0 && !FLAT.contains(a.attribute().getPath()));
        if (percent) return String.format("+%.1f%%", v * 100);
        // Whole numbers print without decimals, e.g. 2.0 gives "+2"; others get two decimals, e.g.
        // 0.5 gives "+0.50".
        return v == Math.floor(v) ? String.format("+%d", (long) v) : String.format("+%.2f", v);
    }

    private ClientEvents() {}
}
