/*
 * Stand-in for gcewing.architecture.common.block.BlockShape of ArchitectureCraft: the block of
 * every shape; its TileShape holds the shape and orientation.
 */
package gcewing.architecture.common.block;

import net.minecraft.block.Block;

public class BlockShape extends Block {
}
