/*
 * Stand-in for gcewing.architecture.util.Utils of ArchitectureCraft: names a block material.
 */
package gcewing.architecture.util;

import net.minecraft.block.Block;

public class Utils {
    /** The block's registry name, with the metadata when it is not 0. */
    public static String displayNameOfBlock(final Block block, final int meta) {
        return meta == 0 ? block.toString() : block + ":" + meta;
    }
}
