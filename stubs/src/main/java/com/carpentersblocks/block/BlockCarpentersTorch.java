/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersTorch of Carpenter's Blocks:
 * a torch (see data.Torch).
 */
package com.carpentersblocks.block;

public class BlockCarpentersTorch extends BlockCoverable {

    /** Names of the torch types; the type id (data.Torch.getType) indexes it. */
    public static final String[] type = {"plain", "lantern"};
}
