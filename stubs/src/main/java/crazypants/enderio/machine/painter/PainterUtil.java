/*
 * Stand-in for crazypants.enderio.machine.painter.PainterUtil of Ender IO: compares and names the
 * paint source in a painted stack's tag.
 */
package crazypants.enderio.machine.painter;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class PainterUtil {
    /** Same damage, same paint source block and metadata (an untagged stack is unpainted). */
    public static boolean isMetadataEquivelent(final ItemStack a, final ItemStack b) {
        final NBTTagCompound left = a.func_77942_o() ? a.func_77978_p() : new NBTTagCompound();
        final NBTTagCompound right = b.func_77942_o() ? b.func_77978_p() : new NBTTagCompound();
        return a.func_77960_j() == b.func_77960_j()
                && left.func_74779_i("paintSource").equals(right.func_74779_i("paintSource"))
                && left.func_74762_e("paintSourceMeta") == right.func_74762_e("paintSourceMeta");
    }

    /** The paint source's name, with its metadata when not 0; "" when unpainted. */
    public static String getTooltTipText(final ItemStack stack) {
        final NBTTagCompound tag = stack.func_77978_p();
        if (tag == null || tag.func_74779_i("paintSource").isEmpty()) return "";
        final int meta = tag.func_74762_e("paintSourceMeta");
        return tag.func_74779_i("paintSource") + (meta == 0 ? "" : ":" + meta);
    }
}
