// Stand-in for Curios' ISlotType: part of the small Curios replacement.
package top.theillusivec4.curios.api.type;

/** A curio slot kind, such as ring or necklace. */
public interface ISlotType {
    String getIdentifier();
}
