/*
 * Stand-in for net.minecraft.nbt.NBTTagInt of Minecraft 1.7.10: an int tag (id 3).
 */
package net.minecraft.nbt;

/**
 * The hash here is the bare value; vanilla XORs in the tag id.
 */
public class NBTTagInt extends NBTBase {
    private final int value;

    public NBTTagInt(final int value) { this.value = value; }

    /** getInt */
    public int func_150287_d() { return this.value; }

    @Override
    public byte func_74732_a() { return 3; }

    @Override
    public NBTBase func_74737_b() { return new NBTTagInt(this.value); }

    @Override
    public boolean equals(final Object other) { return other instanceof NBTTagInt && ((NBTTagInt) other).value == this.value; }

    @Override
    public int hashCode() { return this.value; }

    @Override
    public String toString() { return String.valueOf(this.value); }
}
