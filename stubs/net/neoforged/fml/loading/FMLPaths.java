// Stand-in for FML's FMLPaths: only what Blighted Forge calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;

/** The game folder (set by -Dminecraft.gameDir, run/ by default) and the folders in it. */
public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return Path.of(System.getProperty("minecraft.gameDir", "run")).toAbsolutePath().resolve(relative);
    }
}
