/*
 * Stand-in for net.minecraft.entity.Entity of Minecraft 1.7.10: position, look angles, bounding box
 * (0.6 wide, 1.8 high, feet at posY) and sneak state of a being in a world.
 */
package net.minecraft.entity;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public abstract class Entity {
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public float field_70177_z;
    public float field_70125_A;
    public final AxisAlignedBB field_70121_D = new AxisAlignedBB(-0.3D, 0.0D, -0.3D, 0.3D, 1.8D, 0.3D);
    public boolean field_70122_E;
    private boolean sneaking;

    public Entity(final World world) {
        this.field_70170_p = world;
    }

    /** setPosition: feet at x, y, z; moves the bounding box along */
    public void func_70107_b(final double x, final double y, final double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        this.field_70121_D.field_72340_a = x - 0.3D;
        this.field_70121_D.field_72338_b = y;
        this.field_70121_D.field_72339_c = z - 0.3D;
        this.field_70121_D.field_72336_d = x + 0.3D;
        this.field_70121_D.field_72337_e = y + 1.8D;
        this.field_70121_D.field_72334_f = z + 0.3D;
    }

    public boolean func_70093_af() { return this.sneaking; }

    public void func_70095_a(final boolean sneaking) { this.sneaking = sneaking; }
}
