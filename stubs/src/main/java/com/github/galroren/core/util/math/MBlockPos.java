/*
 * Stand-in for com.github.galroren.core.util.math.MBlockPos of the maker's core library: a block position.
 */
package com.github.galroren.core.util.math;

public class MBlockPos {
    public final int field_177962_a;
    public final int field_177960_b;
    public final int field_177961_c;

    public MBlockPos(final int x, final int y, final int z) {
        this.field_177962_a = x;
        this.field_177960_b = y;
        this.field_177961_c = z;
    }
}
