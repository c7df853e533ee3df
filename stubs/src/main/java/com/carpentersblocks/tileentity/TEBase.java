/*
 * Stand-in for com.carpentersblocks.tileentity.TEBase of Carpenter's Blocks: the tile of every
 * Carpenter's block; holds a data int (read by the com.carpentersblocks.data helpers), attributes
 * by byte id (covers, dyes, overlays, 21 = illuminator); none has a design here.
 */
package com.carpentersblocks.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public class TEBase extends TileEntity {
    /** Attribute ids per face 0..5, index 6 is the whole block (base). */
    public static final byte[] ATTR_COVER = {0, 1, 2, 3, 4, 5, 6};
    public static final byte[] ATTR_DYE = {7, 8, 9, 10, 11, 12, 13};
    public static final byte[] ATTR_OVERLAY = {14, 15, 16, 17, 18, 19, 20};

    private final Map<Byte, ItemStack> attributes = new HashMap<>();
    private int data;

    public int getData() {
        return this.data;
    }

    public void setData(final int data) {
        this.data = data;
    }

    public boolean hasAttribute(final byte id) {
        return this.attributes.containsKey(id);
    }

    /** Null when the attribute is absent. */
    public ItemStack getAttribute(final byte id) {
        return this.attributes.get(id);
    }

    /** Stores a copy of one item of the stack. */
    public void addAttribute(final byte id, final ItemStack stack) {
        final ItemStack single = stack.func_77946_l();
        single.field_77994_a = 1;
        this.attributes.put(id, single);
    }

    /** "" when the block has no design. */
    public String getDesign() {
        return "";
    }
}
