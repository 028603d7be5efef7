/*
 * Tests that the four JSON config files are written under config/blighted_forge on first start and
 * are read again on every resource reload. The tests edit files on disk, trigger reloadResources,
 * and check ForgeConfig. A file that fails to parse is left as written, and the built-in defaults
 * serve that load instead. Each test writes the original file back and reloads, so later tests use
 * the original config.
 */
package com.ellato.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellato.forge.config.ForgeConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class ConfigTest {
    private static final Path DIR = FMLPaths.CONFIGDIR.get().resolve("blighted_forge");

    @Test
    void firstStartWritesTheFilesAndReloadReadsThem() throws Exception {
        MinecraftServer server = TestGame.server();
        for (String f : new String[] { "forge.json", "pool.json", "essence_drops.json", "purge.json" }) {
            assertTrue(Files.exists(DIR.resolve(f)), f);
        }
        // On first start the pool file is written with entries already filled in, such as
        // max_health.
        assertTrue(Files.readString(DIR.resolve("pool.json")).contains("\"minecraft:generic.max_health\""));

        Path forge = DIR.resolve("forge.json");
        String original = Files.readString(forge);
        try {
            // A targeted edit from 60 to 7, followed by a reload, shows that the value is read
            // back from disk.
            Files.writeString(forge, original.replace("\"forgeTicks\": 60", "\"forgeTicks\": 7"));
            server.reloadResources();
            assertEquals(7, ForgeConfig.FORGE.forgeTicks);

            // The JSON is cut off mid-object. The reload must not overwrite the file, and
            // forgeTicks returns to the default 60 instead of keeping 7.
            Files.writeString(forge, "{ \"forgeTicks\": ");
            server.reloadResources();
            assertEquals("{ \"forgeTicks\": ", Files.readString(forge));
            assertEquals(60, ForgeConfig.FORGE.forgeTicks);
        } finally {
            Files.writeString(forge, original);
            server.reloadResources();
        }
    }

    @Test
    void aBrokenPoolIsLeftAsItIsAndDefaultsServeThisLoad() throws Exception {
        MinecraftServer server = TestGame.server();
        Path pool = DIR.resolve("pool.json");
        String original = Files.readString(pool);
        // The pool is cut at its last closing brace, so the JSON fails to parse while the text
        // stays recognisable.
        String broken = original.substring(0, original.lastIndexOf('}'));
        try {
            Files.writeString(pool, broken);
            server.reloadResources();
            assertEquals(broken, Files.readString(pool));
            // The defaults used for this load still contain the known max_health entry.
            assertTrue(ForgeConfig.POOL.entries.containsKey("minecraft:generic.max_health"));
        } finally {
            Files.writeString(pool, original);
            server.reloadResources();
        }
    }
}
