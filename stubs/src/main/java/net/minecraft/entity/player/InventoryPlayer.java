/*
 * Stand-in for net.minecraft.entity.player.InventoryPlayer of Minecraft 1.7.10: 36 stacks, 0..8 the
 * hotbar, and the selected hotbar slot.
 */
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    public final ItemStack[] field_70462_a = new ItemStack[36];
    public int field_70461_c;
    public ItemStack func_70448_g() {
        return this.field_70461_c >= 0 && this.field_70461_c < 9 ? this.field_70462_a[this.field_70461_c] : null;
    }

    public ItemStack func_70301_a(final int slot) { return this.field_70462_a[slot]; }

    public void func_70299_a(final int slot, final ItemStack stack) { this.field_70462_a[slot] = stack; }
}
