/*
 * Stand-in for com.carpentersblocks.block.BlockCarpentersDaylightSensor of Carpenter's Blocks:
 * a daylight sensor (see data.DaylightSensor).
 */
package com.carpentersblocks.block;

public class BlockCarpentersDaylightSensor extends BlockCoverable {}
