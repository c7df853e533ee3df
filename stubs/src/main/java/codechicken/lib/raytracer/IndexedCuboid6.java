/*
 * Stand-in for codechicken.lib.raytracer.IndexedCuboid6 of CodeChickenLib: a box tagged with the
 * data of what it belongs to.
 */
package codechicken.lib.raytracer;

import codechicken.lib.vec.Cuboid6;

public class IndexedCuboid6 extends Cuboid6 {
    public final Object data;

    public IndexedCuboid6(final Object data, final Cuboid6 box) {
        super(box.min.x, box.min.y, box.min.z, box.max.x, box.max.y, box.max.z);
        this.data = data;
    }
}
