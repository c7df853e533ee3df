/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersSlope of Carpenter's Blocks:
 * a slope (see data.Slope).
 */
package com.carpentersblocks.block;

public class BlockCarpentersSlope extends BlockCoverable {}
