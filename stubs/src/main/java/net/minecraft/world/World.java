/*
 * Stand-in for net.minecraft.world.World of Minecraft 1.7.10: blocks, metadata and tile entities by
 * cell (air where nothing is stored, heights 0..255), and block ray traces along a segment.
 */
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

public class World implements IBlockAccess {
    private final Map<ChunkPosition, Block> blocks = new HashMap<>();
    private final Map<ChunkPosition, Integer> metadata = new HashMap<>();
    private final Map<ChunkPosition, TileEntity> tileEntities = new HashMap<>();

    public World() {}

    @Override
    public Block func_147439_a(final int x, final int y, final int z) {
        final Block block = this.blocks.get(new ChunkPosition(x, y, z));
        return block != null ? block : Blocks.field_150350_a;
    }

    @Override
    public int func_72805_g(final int x, final int y, final int z) {
        final Integer meta = this.metadata.get(new ChunkPosition(x, y, z));
        return meta != null ? meta : 0;
    }

    @Override
    public TileEntity func_147438_o(final int x, final int y, final int z) {
        return this.tileEntities.get(new ChunkPosition(x, y, z));
    }

    public boolean func_72899_e(final int x, final int y, final int z) { return y >= 0 && y < 256; }

    public boolean func_147437_c(final int x, final int y, final int z) {
        return this.func_147439_a(x, y, z).isAir(this, x, y, z);
    }

    /**
     * setBlock: stores block and metadata; a changed block drops the old tile entity and gets its
     * own from createTileEntity when it has one. False outside heights 0..255.
     */
    public boolean func_147465_d(final int x, final int y, final int z, final Block block, final int meta, final int flags) {
        if (!this.func_72899_e(x, y, z)) return false;
        final ChunkPosition cell = new ChunkPosition(x, y, z);
        final Block old = this.func_147439_a(x, y, z);
        this.blocks.put(cell, block);
        this.metadata.put(cell, meta);
        if (old != block || !block.hasTileEntity(meta)) this.tileEntities.remove(cell);
        if (block.hasTileEntity(meta) && !this.tileEntities.containsKey(cell)) {
            final TileEntity tileEntity = block.createTileEntity(this, meta);
            if (tileEntity != null) this.func_147455_a(x, y, z, tileEntity);
        }
        return true;
    }

    /** setTileEntity: gives it this world and the cell's coordinates */
    public void func_147455_a(final int x, final int y, final int z, final TileEntity tileEntity) {
        tileEntity.func_145834_a(this);
        tileEntity.field_145851_c = x;
        tileEntity.field_145848_d = y;
        tileEntity.field_145849_e = z;
        this.tileEntities.put(new ChunkPosition(x, y, z), tileEntity);
    }

    /**
     * rayTraceBlocks: visits the cells the segment crosses, in order, and returns the first hit of
     * a block that accepts rays (func_149678_a) against its bounds; null on a miss.
     */
    public MovingObjectPosition func_72933_a(final Vec3 start, final Vec3 end) {
        final double[] from = {start.field_72450_a, start.field_72448_b, start.field_72449_c};
        final double[] delta = {end.field_72450_a - from[0], end.field_72448_b - from[1], end.field_72449_c - from[2]};
        final int[] cell = {MathHelper.func_76128_c(from[0]), MathHelper.func_76128_c(from[1]), MathHelper.func_76128_c(from[2])};
        final int[] last = {MathHelper.func_76128_c(end.field_72450_a), MathHelper.func_76128_c(end.field_72448_b), MathHelper.func_76128_c(end.field_72449_c)};
        for (int steps = 0; steps <= 200; steps++) {
            final Block block = this.func_147439_a(cell[0], cell[1], cell[2]);
            if (block.func_149678_a(this.func_72805_g(cell[0], cell[1], cell[2]), false)) {
                final MovingObjectPosition hit = block.func_149731_a(this, cell[0], cell[1], cell[2], start, end);
                if (hit != null) return hit;
            }
            if (cell[0] == last[0] && cell[1] == last[1] && cell[2] == last[2]) return null;
            // step across the nearest cell boundary the segment meets next
            int axis = -1;
            double nearest = Double.MAX_VALUE;
            for (int a = 0; a < 3; a++) {
                if (delta[a] == 0.0D) continue;
                final double t = (cell[a] + (delta[a] > 0.0D ? 1.0D : 0.0D) - from[a]) / delta[a];
                if (t < nearest) {
                    nearest = t;
                    axis = a;
                }
            }
            if (axis < 0 || nearest > 1.0D) return null;
            cell[axis] += delta[axis] > 0.0D ? 1 : -1;
        }
        return null;
    }
}
