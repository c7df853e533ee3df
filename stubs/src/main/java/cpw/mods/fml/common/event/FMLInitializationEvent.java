/*
 * Stand-in for cpw.mods.fml.common.event.FMLInitializationEvent of FML: the init phase signal.
 */
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {}
