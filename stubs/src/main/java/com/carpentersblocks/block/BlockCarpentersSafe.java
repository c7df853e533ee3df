/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersSafe of Carpenter's Blocks:
 * a safe (see data.Safe).
 */
package com.carpentersblocks.block;

public class BlockCarpentersSafe extends BlockCoverable {}
