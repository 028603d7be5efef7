// Stand-in for FML's ModList: only what Blighted Forge calls.
package net.neoforged.fml;

import java.util.Set;

/** Which mods are loaded; the loader decides. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private Set<String> loaded = Set.of();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    /** Host: the loader's decision. */
    public void setLoaded(Set<String> modIds) { loaded = Set.copyOf(modIds); }
}
