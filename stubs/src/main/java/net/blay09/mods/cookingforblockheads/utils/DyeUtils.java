/*
 * Stand-in for net.blay09.mods.cookingforblockheads.utils.DyeUtils of Cooking for Blockheads: dye
 * stack helpers.
 */
package net.blay09.mods.cookingforblockheads.utils;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class DyeUtils {
    /** The damage of a dye stack; -1 for anything else. */
    public static int rawDyeDamageFromStack(final ItemStack stack) {
        return stack != null && stack.func_77973_b() == Items.field_151100_aR ? stack.func_77960_j() : -1;
    }
}
