/*
 * Stand-in for net.minecraft.item.ItemStack of Minecraft 1.7.10: an item, a count, a damage value
 * and an optional tag; copies are deep.
 */
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    public int field_77994_a;
    private final Item item;
    private int damage;
    private NBTTagCompound tag;

    public ItemStack(final Item item) {
        this(item, 1, 0);
    }

    public ItemStack(final Block block, final int size, final int damage) {
        this(Item.func_150898_a(block), size, damage);
    }

    public ItemStack(final Item item, final int size, final int damage) {
        this.item = item;
        this.field_77994_a = size;
        // A negative damage stays negative in this stub, unlike Minecraft 1.7.10, where the
        // constructor raises it to 0.
        this.damage = damage;
    }

    public Item func_77973_b() { return this.item; }

    public int func_77960_j() { return this.damage; }

    /** getDisplayName: the item's name, with the damage when it is not 0. */
    public String func_82833_r() { return this.damage == 0 ? String.valueOf(this.item) : this.item + ":" + this.damage; }

    public void func_77964_b(final int damage) { this.damage = damage; }

    public boolean func_77981_g() { return this.item.field_77787_bX; }

    public boolean func_77942_o() { return this.tag != null; }

    public NBTTagCompound func_77978_p() { return this.tag; }

    /** setTagCompound */
    public void func_77982_d(final NBTTagCompound tag) { this.tag = tag; }

    public void func_77983_a(final String key, final NBTBase value) {
        if (this.tag == null) this.tag = new NBTTagCompound();
        this.tag.func_74782_a(key, value);
    }

    public ItemStack func_77946_l() {
        final ItemStack copy = new ItemStack(this.item, this.field_77994_a, this.damage);
        if (this.tag != null) copy.tag = (NBTTagCompound) this.tag.func_74737_b();
        return copy;
    }

    public boolean func_77969_a(final ItemStack other) {
        return other != null && this.item == other.item && this.damage == other.damage;
    }

    public static boolean func_77970_a(final ItemStack a, final ItemStack b) {
        if (a == null || b == null) return a == b;
        return a.tag == null ? b.tag == null : a.tag.equals(b.tag);
    }

    @Override
    public String toString() {
        // This stub appends the tag, unlike Minecraft, whose text gives only the count, the item
        // name and the damage.
        return this.field_77994_a + "x" + this.item + "@" + this.damage + (this.tag != null ? this.tag.toString() : "");
    }
}
