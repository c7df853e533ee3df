/*
 * Stand-in for net.minecraftforge.fluids.IFluidBlock of Forge for 1.7.10: marks a block as a Forge fluid.
 */
package net.minecraftforge.fluids;

public interface IFluidBlock {}
