// Stand-in for FML's LogicalSide: only what Blighted Forge calls.
package net.neoforged.fml;

public enum LogicalSide {
    CLIENT,
    SERVER;

    public boolean isClient() { return this == CLIENT; }
}
