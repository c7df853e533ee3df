/*
 * Each flag records whether the loader reports a given mod id as present. The value is fixed once,
 * when the class is first initialized, so other code can branch on it without asking the loader
 * again.
 */
package com.github.galroren.schematica.reference;

import cpw.mods.fml.common.Loader;

public final class Mods {
    /**
     * Kept as a named constant so the load check below uses the same id.
     */
    public static final String COOKING_FOR_BLOCKHEADS_ID = "cookingforblockheads";

    public static final boolean ARCHITECTURE_CRAFT = Loader.isModLoaded("ArchitectureCraft");
    public static final boolean CARPENTERS_BLOCKS = Loader.isModLoaded("CarpentersBlocks");
    public static final boolean COOKING_FOR_BLOCKHEADS = Loader.isModLoaded(COOKING_FOR_BLOCKHEADS_ID);
    public static final boolean ENDER_IO = Loader.isModLoaded("EnderIO");
    public static final boolean FORGE_MICROBLOCK = Loader.isModLoaded("ForgeMicroblock");
    public static final boolean FORGE_MULTIPART = Loader.isModLoaded("ForgeMultipart");
    public static final boolean GTNH = Loader.isModLoaded("dreamcraft");
    public static final boolean LOTR = Loader.isModLoaded("lotr");
    public static final boolean POSTEA = Loader.isModLoaded("postea");

    private Mods() {}
}
