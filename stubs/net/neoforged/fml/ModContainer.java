// Stand-in for FML's ModContainer: only what Blighted Forge calls.
package net.neoforged.fml;

/** A loaded mod, as the loader hands it to the mod's constructor. */
public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    @Override
    public String toString() { return modId; }
}
