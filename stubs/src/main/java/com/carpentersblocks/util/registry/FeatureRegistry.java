/*
 * Stand-in for com.carpentersblocks.util.registry.FeatureRegistry of Carpenter's Blocks: the
 * mod's feature switches, at their defaults.
 */
package com.carpentersblocks.util.registry;

public class FeatureRegistry {
    public static boolean enableDyeColors = true;
    public static boolean enableOverlays = true;
    public static boolean enableCovers = true;
    public static boolean enableIllumination = true;
    /** Most blocks one multi-block change (e.g. a garage door) may involve. */
    public static int multiBlockSizeLimit = 500;
}
