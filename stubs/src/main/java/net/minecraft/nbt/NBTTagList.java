/*
 * Stand-in for net.minecraft.nbt.NBTTagList of Minecraft 1.7.10: a list of tags of one type (id 9),
 * equal by contents.
 */
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<>();
    private byte tagType;

    /** appendTag */
    public void func_74742_a(final NBTBase tag) {
        this.tagType = tag.func_74732_a();
        this.tags.add(tag);
    }

    /** getCompoundTagAt; an empty compound for another type or index */
    public NBTTagCompound func_150305_b(final int index) {
        final NBTBase tag = index >= 0 && index < this.tags.size() ? this.tags.get(index) : null;
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public int func_74745_c() { return this.tags.size(); }

    /** getTagType: the element type id, 0 while empty */
    public int func_150303_d() { return this.tags.isEmpty() ? 0 : this.tagType; }

    @Override
    public byte func_74732_a() { return 9; }

    @Override
    public NBTBase func_74737_b() {
        final NBTTagList copy = new NBTTagList();
        for (final NBTBase tag : this.tags) copy.func_74742_a(tag.func_74737_b());
        return copy;
    }

    @Override
    public boolean equals(final Object other) { return other instanceof NBTTagList && ((NBTTagList) other).tags.equals(this.tags); }

    @Override
    public int hashCode() { return this.tags.hashCode(); }

    @Override
    public String toString() { return this.tags.toString(); }
}
