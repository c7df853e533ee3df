/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersHatch of Carpenter's Blocks:
 * a hatch (see data.Hatch).
 */
package com.carpentersblocks.block;

public class BlockCarpentersHatch extends BlockCoverable {}
