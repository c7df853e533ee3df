/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersBarrier of Carpenter's Blocks:
 * a fence or wall (see data.Barrier).
 */
package com.carpentersblocks.block;

public class BlockCarpentersBarrier extends BlockCoverable {}
