/*
 * Stand-in for com.carpentersblocks.data.Bed of Carpenter's Blocks: finds a bed half's other half.
 * Data: bits 0-2 ForgeDirection ordinal pointing from this half to the other half.
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class Bed {

    /** The TEBase of the same block next to te in its direction; null when missing. */
    public static TEBase getOppositeTE(final TEBase te) {
        final World world = te.func_145831_w();
        final ForgeDirection dir = ForgeDirection.getOrientation(te.getData() & 7);
        final int x = te.field_145851_c + dir.offsetX;
        final int y = te.field_145848_d + dir.offsetY;
        final int z = te.field_145849_e + dir.offsetZ;
        if (world == null || dir == ForgeDirection.UNKNOWN || world.func_147439_a(x, y, z) != world.func_147439_a(te.field_145851_c, te.field_145848_d, te.field_145849_e)) {
            return null;
        }
        final TileEntity other = world.func_147438_o(x, y, z);
        return other instanceof TEBase ? (TEBase) other : null;
    }
}
