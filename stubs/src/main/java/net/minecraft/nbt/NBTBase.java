/*
 * Stand-in for net.minecraft.nbt.NBTBase of Minecraft 1.7.10: a tag with a type id (1..6 numeric,
 * 8 string, 9 list, 10 compound) and a deep copy.
 */
package net.minecraft.nbt;

public abstract class NBTBase {
    /** getId */
    public abstract byte func_74732_a();

    /** copy */
    public abstract NBTBase func_74737_b();
}
