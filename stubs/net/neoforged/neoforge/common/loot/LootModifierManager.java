// Stand-in for NeoForge's LootModifierManager: reads the global loot modifiers from the data packs.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;

/**
 * data/neoforge/loot_modifiers/global_loot_modifiers.json lists the modifiers ("entries", with
 * "replace" dropping those listed by earlier packs); each is data/&lt;ns&gt;/loot_modifiers/&lt;path&gt;.json,
 * decoded by the serializer its "type" names.
 */
public class LootModifierManager implements PreparableReloadListener {
    private static final Logger LOG = LogUtils.getLogger();

    private Map<ResourceLocation, IGlobalLootModifier> modifiers = Map.of();

    /**
     * One synchronous call here, where Minecraft's PreparableReloadListener.reload takes a
     * preparation barrier and executors and returns a future.
     */
    @Override
    public void reload(ResourceManager manager) {
        try {
            List<ResourceLocation> order = new ArrayList<>();
            for (URL url : manager.getResourceStack(ResourceLocation.fromNamespaceAndPath("neoforge", "loot_modifiers/global_loot_modifiers.json"))) {
                JsonObject list = read(url);
                if (list.has("replace") && list.get("replace").getAsBoolean()) order.clear();
                for (JsonElement e : list.getAsJsonArray("entries")) {
                    ResourceLocation id = ResourceLocation.parse(e.getAsString());
                    order.remove(id);
                    order.add(id);
                }
            }
            Map<ResourceLocation, IGlobalLootModifier> loaded = new LinkedHashMap<>();
            for (ResourceLocation id : order) {
                List<URL> files = manager.getResourceStack(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "loot_modifiers/" + id.getPath() + ".json"));
                if (files.isEmpty()) {
                    LOG.error("Couldn't find loot modifier {}", id);
                    continue;
                }
                JsonObject json = read(files.get(files.size() - 1));
                MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS
                        .get(ResourceLocation.tryParse(json.get("type").getAsString()));
                if (codec == null) {
                    LOG.error("Loot modifier {} has an unknown type {}", id, json.get("type"));
                    continue;
                }
                try {
                    loaded.put(id, codec.decode(json));
                } catch (IllegalArgumentException e) {
                    LOG.error("Couldn't decode loot modifier {}: {}", id, e.getMessage());
                }
            }
            modifiers = loaded;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject read(URL url) throws IOException {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public Collection<IGlobalLootModifier> getAllLootMods() { return modifiers.values(); }

    /** Host: a loot roll's stacks after every modifier, in order. */
    public ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier m : modifiers.values()) loot = m.apply(loot, context);
        return loot;
    }
}
