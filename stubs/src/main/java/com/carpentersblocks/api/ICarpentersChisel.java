/*
 * Stand-in for com.carpentersblocks.api.ICarpentersChisel of Carpenter's Blocks: marks an item that
 * works as the chisel.
 */
package com.carpentersblocks.api;

public interface ICarpentersChisel {
}
