/*
 * Stand-in for gcewing.architecture.compat.IBlockState of ArchitectureCraft: a block with its
 * metadata (see BlockState).
 */
package gcewing.architecture.compat;

import net.minecraft.block.Block;

public interface IBlockState {
    Block getBlock();
}
