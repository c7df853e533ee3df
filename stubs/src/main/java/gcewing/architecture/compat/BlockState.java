/*
 * Stand-in for the block state ArchitectureCraft's IBlockState stands for: holds a block and its
 * metadata.
 */
package gcewing.architecture.compat;

import net.minecraft.block.Block;

public class BlockState implements IBlockState {
    private final Block block;
    public final int meta;

    public BlockState(final Block block, final int meta) {
        this.block = block;
        this.meta = meta;
    }

    @Override
    public Block getBlock() {
        return this.block;
    }
}
