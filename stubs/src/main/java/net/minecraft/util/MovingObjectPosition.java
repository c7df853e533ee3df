/*
 * Stand-in for net.minecraft.util.MovingObjectPosition of Minecraft 1.7.10: a block hit (cell, side
 * 0..5 and the world-space hit point).
 */
package net.minecraft.util;

public class MovingObjectPosition {
    public final int field_72311_b;
    public final int field_72312_c;
    public final int field_72309_d;
    public final int field_72310_e;
    public final Vec3 field_72307_f;

    public MovingObjectPosition(final int x, final int y, final int z, final int side, final Vec3 hitVec) {
        this.field_72311_b = x;
        this.field_72312_c = y;
        this.field_72309_d = z;
        this.field_72310_e = side;
        this.field_72307_f = hitVec.func_72441_c(0.0D, 0.0D, 0.0D);
    }
}
