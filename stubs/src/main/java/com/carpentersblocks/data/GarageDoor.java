/*
 * Stand-in for com.carpentersblocks.data.GarageDoor of Carpenter's Blocks: reads garage door TEBase
 * data and walks a door's column (host on top, panels below). Data: bits 0-2 ForgeDirection ordinal,
 * bit 3 host, bit 4 open, bits 5-7 type, bit 8 rigidity. Panels of an open door are hidden.
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class GarageDoor {
    public static final GarageDoor INSTANCE = new GarageDoor();

    public int getType(final TEBase te) {
        return te.getData() >> 5 & 7;
    }

    public int getRigidity(final TEBase te) {
        return te.getData() >> 8 & 1;
    }

    public ForgeDirection getDirection(final TEBase te) {
        return ForgeDirection.getOrientation(te.getData() & 7);
    }

    public boolean isHost(final TEBase te) {
        return (te.getData() & 8) != 0;
    }

    public boolean isOpen(final TEBase te) {
        return (te.getData() & 16) != 0;
    }

    public boolean isVisible(final TEBase te) {
        return this.isHost(te) || !this.isOpen(te);
    }

    /** The lowest panel of the column holding x, y, z; null when that cell has no TEBase. */
    public TEBase getBottommost(final World world, final int x, final int y, final int z) {
        final TileEntity start = world.func_147438_o(x, y, z);
        if (!(start instanceof TEBase)) {
            return null;
        }
        final Block block = world.func_147439_a(x, y, z);
        TEBase bottom = (TEBase) start;
        for (TEBase below; (below = this.panel(world, x, bottom.field_145848_d - 1, z, block, bottom)) != null && !this.isHost(below); ) {
            bottom = below;
        }
        return bottom;
    }

    /** The column of te: up to its host and down to the panel above the next host or other block. */
    public Set<TEBase> getBlocks(final TEBase te, final Block block) {
        final World world = te.func_145831_w();
        final Set<TEBase> blocks = new LinkedHashSet<>();
        blocks.add(te);
        for (TEBase above = te; !this.isHost(above) && (above = this.panel(world, te.field_145851_c, above.field_145848_d + 1, te.field_145849_e, block, te)) != null; ) {
            blocks.add(above);
        }
        for (TEBase below = te; (below = this.panel(world, te.field_145851_c, below.field_145848_d - 1, te.field_145849_e, block, te)) != null && !this.isHost(below); ) {
            blocks.add(below);
        }
        return blocks;
    }

    /** The TEBase of block at x, y, z facing like te, or null. */
    private TEBase panel(final World world, final int x, final int y, final int z, final Block block, final TEBase te) {
        final TileEntity tile = world.func_147439_a(x, y, z) == block ? world.func_147438_o(x, y, z) : null;
        return tile instanceof TEBase && this.getDirection((TEBase) tile) == this.getDirection(te) ? (TEBase) tile : null;
    }
}
