/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersPressurePlate of Carpenter's Blocks:
 * a pressure plate (see data.PressurePlate).
 */
package com.carpentersblocks.block;

public class BlockCarpentersPressurePlate extends BlockCoverable {}
