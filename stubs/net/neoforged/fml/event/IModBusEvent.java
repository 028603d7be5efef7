// Stand-in for FML's IModBusEvent: only what Blighted Forge calls.
package net.neoforged.fml.event;

/** Marks events that belong on a mod's own bus, never on the game bus. */
public interface IModBusEvent {
}
