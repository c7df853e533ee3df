/*
 * Stand-in for net.minecraft.nbt.NBTTagCompound of Minecraft 1.7.10: named tags (id 10), equal by
 * contents; getters answer 0, "" or an empty tag for a missing key or another type.
 */
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    public NBTTagCompound() {}

    /** setTag */
    public void func_74782_a(final String key, final NBTBase value) { this.tags.put(key, value); }

    /** setInteger */
    public void func_74768_a(final String key, final int value) { this.tags.put(key, new NBTTagInt(value)); }

    /** setString */
    public void func_74778_a(final String key, final String value) { this.tags.put(key, new NBTTagString(value)); }

    public Set<String> func_150296_c() { return this.tags.keySet(); }

    public boolean func_74764_b(final String key) { return this.tags.containsKey(key); }

    /** hasKey of a type; 99 matches any numeric type (1..6) */
    public boolean func_150297_b(final String key, final int type) {
        final NBTBase tag = this.tags.get(key);
        return tag != null && (tag.func_74732_a() == type || type == 99 && tag.func_74732_a() >= 1 && tag.func_74732_a() <= 6);
    }

    public int func_74762_e(final String key) {
        final NBTBase tag = this.tags.get(key);
        // Only an int tag gives its value in this stub; Minecraft reads any numeric tag as an int.
        return tag instanceof NBTTagInt ? ((NBTTagInt) tag).func_150287_d() : 0;
    }

    public String func_74779_i(final String key) {
        final NBTBase tag = this.tags.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : "";
    }

    public NBTTagCompound func_74775_l(final String key) {
        final NBTBase tag = this.tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    /** getTagList; the stored list when empty or of the asked element type, else a new empty list */
    public NBTTagList func_150295_c(final String key, final int type) {
        final NBTBase tag = this.tags.get(key);
        if (tag instanceof NBTTagList) {
            final NBTTagList list = (NBTTagList) tag;
            if (list.func_74745_c() == 0 || list.func_150303_d() == type) return list;
        }
        return new NBTTagList();
    }

    @Override
    public byte func_74732_a() { return 10; }

    @Override
    public NBTBase func_74737_b() {
        final NBTTagCompound copy = new NBTTagCompound();
        for (final Map.Entry<String, NBTBase> entry : this.tags.entrySet()) copy.tags.put(entry.getKey(), entry.getValue().func_74737_b());
        return copy;
    }

    @Override
    public boolean equals(final Object other) { return other instanceof NBTTagCompound && ((NBTTagCompound) other).tags.equals(this.tags); }

    @Override
    public int hashCode() { return this.tags.hashCode(); }

    @Override
    public String toString() { return this.tags.toString(); }
}
