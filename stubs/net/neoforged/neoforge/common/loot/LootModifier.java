// Stand-in for NeoForge's LootModifier: only what Blighted Forge calls.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.Products;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** A loot modifier that applies only when every one of its conditions holds. */
public abstract class LootModifier implements IGlobalLootModifier {
    /** The stand-in game defines no loot condition types, so only an empty list decodes. */
    private static final Codec<LootItemCondition[]> CONDITIONS_CODEC = new Codec<>() {
        @Override
        public JsonElement encode(LootItemCondition[] conditions) {
            // Encoding any condition throws in this stub, unlike NeoForge, whose codec encodes
            // every condition a modifier holds.
            if (conditions.length > 0) throw new IllegalArgumentException("No loot condition types are registered");
            return new JsonArray();
        }

        @Override
        public LootItemCondition[] decode(JsonElement json) {
            if (!json.isJsonArray()) throw new IllegalArgumentException("Not a list: " + json);
            for (JsonElement e : json.getAsJsonArray()) throw new IllegalArgumentException("Unknown loot condition: " + e);
            return new LootItemCondition[0];
        }
    };

    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditions) {
        this.conditions = conditions;
    }

    protected static <T extends LootModifier> Products.P1<RecordCodecBuilder.Mu<T>, LootItemCondition[]> codecStart(
            RecordCodecBuilder.Instance<T> instance) {
        return instance.group(CONDITIONS_CODEC.fieldOf("conditions").forGetter(lm -> lm.conditions));
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition c : conditions) if (!c.test(context)) return generatedLoot;
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
