/*
 * Stand-in for codechicken.lib.raytracer.IndexedCuboid6 of CodeChickenLib: one box of a part's
 * shape, as the part's getSubParts lists them.
 */
package codechicken.lib.raytracer;

import codechicken.lib.vec.Cuboid6;

public class IndexedCuboid6 extends Cuboid6 {
    public IndexedCuboid6(final Cuboid6 box) {
        super(box.min.x, box.min.y, box.min.z, box.max.x, box.max.y, box.max.z);
    }
}
