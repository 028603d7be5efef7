// Stand-in for Minecraft's StructureStart: only what Blighted Forge calls.
package net.minecraft.world.level.levelgen.structure;

/** One generated structure: what it is and the box its pieces cover. */
public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, null);

    private final Structure structure;
    private final BoundingBox box;

    public StructureStart(Structure structure, BoundingBox box) {
        this.structure = structure;
        this.box = box;
    }

    /**
     * Minecraft's tests for pieces, not for a structure.
     */
    public boolean isValid() { return structure != null; }

    public Structure getStructure() { return structure; }

    public BoundingBox getBoundingBox() { return box; }
}
