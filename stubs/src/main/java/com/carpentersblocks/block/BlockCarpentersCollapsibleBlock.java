/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersCollapsibleBlock of Carpenter's Blocks:
 * a block with four corner heights (data.Collapsible); rays hit the four quarter columns.
 */
package com.carpentersblocks.block;

import com.carpentersblocks.tileentity.TEBase;
import com.carpentersblocks.util.collapsible.CollapsibleUtil;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class BlockCarpentersCollapsibleBlock extends BlockCoverable {

    /**
     * Traces each quarter's bounds (CollapsibleUtil.genBounds) and returns the hit nearest to start.
     */
    @Override
    public MovingObjectPosition func_149731_a(final World world, final int x, final int y, final int z, final Vec3 start, final Vec3 end) {
        final TileEntity tile = world.func_147438_o(x, y, z);
        if (!(tile instanceof TEBase)) {
            return super.func_149731_a(world, x, y, z, start, end);
        }
        MovingObjectPosition nearest = null;
        for (int quad = 0; quad < 4; quad++) {
            final float[] bounds = CollapsibleUtil.genBounds((TEBase) tile, quad);
            this.func_149676_a(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
            final MovingObjectPosition hit = super.func_149731_a(world, x, y, z, start, end);
            if (hit != null && (nearest == null || distance(start, hit) < distance(start, nearest))) {
                nearest = hit;
            }
        }
        this.func_149676_a(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
        return nearest;
    }

    private static double distance(final Vec3 start, final MovingObjectPosition hit) {
        final double dx = hit.field_72307_f.field_72450_a - start.field_72450_a;
        final double dy = hit.field_72307_f.field_72448_b - start.field_72448_b;
        final double dz = hit.field_72307_f.field_72449_c - start.field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }
}
