/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersBlock of Carpenter's Blocks:
 * the plain block, full or a slab (see data.Slab).
 */
package com.carpentersblocks.block;

public class BlockCarpentersBlock extends BlockCoverable {}
