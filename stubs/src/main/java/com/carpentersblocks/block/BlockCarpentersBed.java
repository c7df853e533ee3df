/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersBed of Carpenter's Blocks:
 * one half of a bed (see data.Bed).
 */
package com.carpentersblocks.block;

public class BlockCarpentersBed extends BlockCoverable {}
