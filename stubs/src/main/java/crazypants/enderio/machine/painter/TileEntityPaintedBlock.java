/*
 * Stand-in for crazypants.enderio.machine.painter.TileEntityPaintedBlock of Ender IO: the tile of
 * a painted block, holding the paint source block and metadata.
 */
package crazypants.enderio.machine.painter;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;

public class TileEntityPaintedBlock extends TileEntity {
    private Block sourceBlock;
    private int sourceBlockMetadata;

    public Block getSourceBlock() {
        return this.sourceBlock;
    }

    public void setSourceBlock(final Block sourceBlock) {
        this.sourceBlock = sourceBlock;
    }

    public int getSourceBlockMetadata() {
        return this.sourceBlockMetadata;
    }

    public void setSourceBlockMetadata(final int sourceBlockMetadata) {
        this.sourceBlockMetadata = sourceBlockMetadata;
    }
}
