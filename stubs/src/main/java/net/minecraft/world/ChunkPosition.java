/*
 * Stand-in for net.minecraft.world.ChunkPosition of Minecraft 1.7.10: an x, y, z cell, equal by coordinates.
 */
package net.minecraft.world;

public class ChunkPosition {
    public final int field_151329_a;
    public final int field_151327_b;
    public final int field_151328_c;

    public ChunkPosition(final int x, final int y, final int z) {
        this.field_151329_a = x;
        this.field_151327_b = y;
        this.field_151328_c = z;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof ChunkPosition)) return false;
        final ChunkPosition position = (ChunkPosition) other;
        return position.field_151329_a == this.field_151329_a && position.field_151327_b == this.field_151327_b && position.field_151328_c == this.field_151328_c;
    }

    @Override
    public int hashCode() {
        // This stub hashes differently from Minecraft, so only equality, not the hash values,
        // matches the real class.
        return (this.field_151329_a * 31 + this.field_151327_b) * 31 + this.field_151328_c;
    }
}
