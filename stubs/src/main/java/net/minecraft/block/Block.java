/*
 * Stand-in for net.minecraft.block.Block of Minecraft 1.7.10 (with Forge's hooks): a block type with
 * public bounds, placement metadata, ray tracing against its bounds and a plain name registry.
 */
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block {
    /** Blocks by registry name ("minecraft:stone"); filled through {@link #register}. */
    public static final Map<String, Block> REGISTRY = new HashMap<>();

    public double field_149759_B;
    public double field_149760_C;
    public double field_149754_D;
    public double field_149755_E = 1.0D;
    public double field_149756_F = 1.0D;
    public double field_149757_G = 1.0D;
    /** Hardness; 0 breaks at once, below 0 never. */
    public float field_149782_v = 1.0F;
    private String name;

    /**
     * Takes no material, unlike Minecraft's protected Block(Material) constructor.
     */
    public Block() {}

    /**
     * Minecraft has no such method; Minecraft and Forge register blocks through their namespaced
     * block registry instead.
     */
    public static <T extends Block> T register(final String name, final T block) {
        ((Block) block).name = name;
        REGISTRY.put(name, block);
        return block;
    }

    public static Block func_149634_a(final Item item) {
        return item instanceof ItemBlock ? ((ItemBlock) item).field_150939_a : Blocks.field_150350_a;
    }

    public static Block func_149684_b(final String name) {
        return REGISTRY.get(name.indexOf(':') < 0 ? "minecraft:" + name : name);
    }

    /** setBlockBounds */
    public final void func_149676_a(final double minX, final double minY, final double minZ, final double maxX, final double maxY, final double maxZ) {
        this.field_149759_B = minX;
        this.field_149760_C = minY;
        this.field_149754_D = minZ;
        this.field_149755_E = maxX;
        this.field_149756_F = maxY;
        this.field_149757_G = maxZ;
    }

    public void func_149719_a(final IBlockAccess world, final int x, final int y, final int z) {}

    public AxisAlignedBB func_149633_g(final World world, final int x, final int y, final int z) {
        return new AxisAlignedBB(x + this.field_149759_B, y + this.field_149760_C, z + this.field_149754_D, x + this.field_149755_E, y + this.field_149756_F, z + this.field_149757_G);
    }

    public boolean func_149662_c() { return true; }

    public boolean func_149678_a(final int meta, final boolean hitsLiquids) { return true; }

    public int func_149692_a(final int meta) { return 0; }

    public int func_149660_a(final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ, final int meta) {
        return meta;
    }

    /** onBlockPlacedBy: after an item placed this block for the placer */
    public void func_149689_a(final World world, final int x, final int y, final int z, final EntityLivingBase placer, final ItemStack stack) {}

    /** onBlockActivated: a right click (hit relative to the block); true if the block used it */
    public boolean func_149727_a(final World world, final int x, final int y, final int z, final EntityPlayer player, final int side, final float hitX, final float hitY, final float hitZ) { return false; }

    public boolean func_149707_d(final World world, final int x, final int y, final int z, final int side) {
        return world.func_147439_a(x, y, z).isReplaceable(world, x, y, z);
    }

    /**
     * Ignores the player: there is no tool, harvest or effect check, and hardness 0 gives 1.
     * Minecraft scales this value by the player's break speed and divides by 100 rather than 30
     * when the block can't be harvested.
     */
    public float func_149737_a(final EntityPlayer player, final World world, final int x, final int y, final int z) {
        return this.field_149782_v < 0.0F ? 0.0F : this.field_149782_v == 0.0F ? 1.0F : 1.0F / this.field_149782_v / 30.0F;
    }

    /**
     * Always false in this stub, while Forge's default is true for any block whose material is
     * air.
     */
    public boolean isAir(final IBlockAccess world, final int x, final int y, final int z) { return false; }

    /**
     * Always false here, while Forge's default asks the block's material.
     */
    public boolean isReplaceable(final IBlockAccess world, final int x, final int y, final int z) { return false; }

    public boolean hasTileEntity(final int meta) { return false; }

    public TileEntity createTileEntity(final World world, final int meta) { return null; }

    /** getItem: the item a pick gives; the block's ItemBlock by default. */
    public Item func_149694_d(final World world, final int x, final int y, final int z) {
        return Item.func_150898_a(this);
    }

    public ItemStack getPickBlock(final MovingObjectPosition target, final World world, final int x, final int y, final int z, final EntityPlayer player) {
        final Item item = this.func_149694_d(world, x, y, z);
        return item == null ? null : new ItemStack(item, 1, this.func_149692_a(world.func_72805_g(x, y, z)));
    }

    /**
     * Traces the segment start..end against this block's bounds (after func_149719_a) at x, y, z;
     * the hit is the nearest crossed face, in world coordinates.
     */
    public MovingObjectPosition func_149731_a(final World world, final int x, final int y, final int z, final Vec3 start, final Vec3 end) {
        this.func_149719_a(world, x, y, z);
        final double[] min = {x + this.field_149759_B, y + this.field_149760_C, z + this.field_149754_D};
        final double[] max = {x + this.field_149755_E, y + this.field_149756_F, z + this.field_149757_G};
        final double[] from = {start.field_72450_a, start.field_72448_b, start.field_72449_c};
        final double[] delta = {end.field_72450_a - from[0], end.field_72448_b - from[1], end.field_72449_c - from[2]};
        // side ids of the min and max face on each axis: x -> 4/5, y -> 0/1, z -> 2/3
        final int[][] sides = {{4, 5}, {0, 1}, {2, 3}};
        double best = Double.MAX_VALUE;
        int bestSide = -1;
        for (int axis = 0; axis < 3; axis++) {
            if (delta[axis] == 0.0D) continue;
            for (int high = 0; high < 2; high++) {
                final double plane = high == 0 ? min[axis] : max[axis];
                final double t = (plane - from[axis]) / delta[axis];
                if (t < 0.0D || t > 1.0D || t >= best) continue;
                boolean inside = true;
                for (int other = 0; other < 3; other++) {
                    if (other == axis) continue;
                    final double c = from[other] + delta[other] * t;
                    if (c < min[other] || c > max[other]) inside = false;
                }
                if (inside) {
                    best = t;
                    bestSide = sides[axis][high];
                }
            }
        }
        if (bestSide < 0) return null;
        return new MovingObjectPosition(x, y, z, bestSide, Vec3.func_72443_a(from[0] + delta[0] * best, from[1] + delta[1] * best, from[2] + delta[2] * best));
    }

    /**
     * Minecraft's Block does not override toString. Here it gives the registry name, or the
     * class's simple name when the block was never registered.
     */
    @Override
    public String toString() {
        return this.name != null ? this.name : getClass().getSimpleName();
    }
}
