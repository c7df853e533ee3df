/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersLadder of Carpenter's Blocks:
 * a ladder (see data.Ladder).
 */
package com.carpentersblocks.block;

public class BlockCarpentersLadder extends BlockCoverable {

    /** Names of the ladder types; the type id (data.Ladder.getType) indexes it. */
    public static final String[] type = {"plain", "rails", "pole"};
}
