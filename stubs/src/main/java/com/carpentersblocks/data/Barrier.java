/*
 * Stand-in for com.carpentersblocks.data.Barrier of Carpenter's Blocks:
 * reads a fence or wall's TEBase data.
 * Data: bits 0-2 type (0..6), bit 3 post.
 */
package com.carpentersblocks.data;

import com.carpentersblocks.tileentity.TEBase;

public class Barrier {

    public static int getType(final TEBase te) {
        return te.getData() & 7;
    }

    public static int getPost(final TEBase te) {
        return te.getData() >> 3 & 1;
    }
}
