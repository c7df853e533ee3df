/*
 * Stand-in for net.minecraft.tileentity.TileEntity of Minecraft 1.7.10: block data at a position of a
 * world; identity-equal (used as a map key).
 */
package net.minecraft.tileentity;

import net.minecraft.world.World;

public class TileEntity {
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    private World world;

    public TileEntity() {}

    public World func_145831_w() { return this.world; }

    public void func_145834_a(final World world) { this.world = world; }
}
