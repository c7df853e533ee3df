/*
 * Stand-in for net.minecraft.util.AxisAlignedBB of Minecraft 1.7.10: a box from min to max corner.
 */
package net.minecraft.util;

public class AxisAlignedBB {
    public double field_72340_a;
    public double field_72338_b;
    public double field_72339_c;
    public double field_72336_d;
    public double field_72337_e;
    public double field_72334_f;

    /**
     * This stub's constructor is public; Minecraft's is protected and reached through
     * getBoundingBox.
     */
    public AxisAlignedBB(final double minX, final double minY, final double minZ, final double maxX, final double maxY, final double maxZ) {
        this.field_72340_a = minX;
        this.field_72338_b = minY;
        this.field_72339_c = minZ;
        this.field_72336_d = maxX;
        this.field_72337_e = maxY;
        this.field_72334_f = maxZ;
    }
}
