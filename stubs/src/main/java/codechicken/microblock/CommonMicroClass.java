/*
 * Stand-in for codechicken.microblock.CommonMicroClass of ForgeMultipart: a kind of microblock,
 * found by the item class ID in bits 8+ of a microblock item's damage. Only face parts are modelled.
 */
package codechicken.microblock;

public class CommonMicroClass {
    /** Face parts (cover 1, panel 2, slab 4 eighths): the shape is the slot, the side they lie against. */
    public static final CommonMicroClass FACE = new CommonMicroClass(0, "mcr_face");

    public final int classID;
    public final String name;
    private final PlacementProperties placementProperties = new PlacementProperties(this);

    private CommonMicroClass(final int classID, final String name) {
        this.classID = classID;
        this.name = name;
    }

    /** The class of an item damage (damage >> 8); null for an unknown class. */
    public static CommonMicroClass getMicroClass(final int damage) {
        return damage >> 8 == FACE.classID ? FACE : null;
    }

    public PlacementProperties placementProperties() {
        return this.placementProperties;
    }
}
