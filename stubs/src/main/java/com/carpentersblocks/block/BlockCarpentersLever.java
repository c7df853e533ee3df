/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersLever of Carpenter's Blocks:
 * a lever (see data.Lever).
 */
package com.carpentersblocks.block;

public class BlockCarpentersLever extends BlockCoverable {}
