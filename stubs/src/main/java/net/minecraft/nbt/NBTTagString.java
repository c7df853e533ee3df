/*
 * Stand-in for net.minecraft.nbt.NBTTagString of Minecraft 1.7.10: a string tag (id 8).
 */
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    private final String value;

    /**
     * Null is accepted here; vanilla's constructor throws IllegalArgumentException on null.
     */
    public NBTTagString(final String value) { this.value = value; }

    /** getString */
    public String func_150285_a_() { return this.value; }

    @Override
    public byte func_74732_a() { return 8; }

    @Override
    public NBTBase func_74737_b() { return new NBTTagString(this.value); }

    @Override
    public boolean equals(final Object other) { return other instanceof NBTTagString && ((NBTTagString) other).value.equals(this.value); }

    @Override
    public int hashCode() { return this.value.hashCode(); }

    @Override
    public String toString() { return '"' + this.value + '"'; }
}
