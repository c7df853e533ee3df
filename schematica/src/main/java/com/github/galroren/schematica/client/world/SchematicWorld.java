/*
 * A loaded schematic: a width x height x length box of blocks, metadata and tile entities in
 * local coordinates (0,0,0 is the box corner), placed in the world at position. Cells outside the
 * box are air. While isRenderingLayer is set, func_147439_a shows only the layer at local y
 * renderingLayer; getBlockIncludingHiddenLayers always sees the whole box.
 */
package com.github.galroren.schematica.client.world;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class SchematicWorld extends World {
    /**
     * The world position of local 0,0,0.
     */
    public final Position position = new Position();
    public boolean isRenderingLayer;
    /**
     * The local y shown while isRenderingLayer is set.
     */
    public int renderingLayer;

    private final int width;
    private final int height;
    private final int length;
    private final Block[] blocks;
    private final int[] metadata;
    private final TileEntity[] tileEntities;

    public SchematicWorld(final int width, final int height, final int length) {
        this.width = width;
        this.height = height;
        this.length = length;
        this.blocks = new Block[width * height * length];
        this.metadata = new int[this.blocks.length];
        this.tileEntities = new TileEntity[this.blocks.length];
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getLength() {
        return this.length;
    }

    /**
     * The cell's index in the arrays, or -1 outside the box.
     */
    private int index(final int x, final int y, final int z) {
        if (x < 0 || y < 0 || z < 0 || x >= this.width || y >= this.height || z >= this.length) {
            return -1;
        }
        return (y * this.length + z) * this.width + x;
    }

    @Override
    public Block func_147439_a(final int x, final int y, final int z) {
        if (this.isRenderingLayer && y != this.renderingLayer) {
            return Blocks.field_150350_a;
        }
        return this.getBlockIncludingHiddenLayers(x, y, z);
    }

    public Block getBlockIncludingHiddenLayers(final int x, final int y, final int z) {
        final int index = this.index(x, y, z);
        final Block block = index < 0 ? null : this.blocks[index];
        return block != null ? block : Blocks.field_150350_a;
    }

    @Override
    public int func_72805_g(final int x, final int y, final int z) {
        final int index = this.index(x, y, z);
        return index < 0 ? 0 : this.metadata[index];
    }

    @Override
    public TileEntity func_147438_o(final int x, final int y, final int z) {
        final int index = this.index(x, y, z);
        return index < 0 ? null : this.tileEntities[index];
    }

    @Override
    public boolean func_72899_e(final int x, final int y, final int z) {
        return this.index(x, y, z) >= 0;
    }

    /**
     * Stores block and metadata at a local cell; false outside the box. The cell's tile entity is
     * kept: the loader sets it with func_147455_a.
     */
    @Override
    public boolean func_147465_d(final int x, final int y, final int z, final Block block, final int meta, final int flags) {
        final int index = this.index(x, y, z);
        if (index < 0) {
            return false;
        }
        this.blocks[index] = block;
        this.metadata[index] = meta;
        return true;
    }

    /**
     * Stores a tile entity at a local cell, giving it this world and the local coordinates;
     * ignored outside the box.
     */
    @Override
    public void func_147455_a(final int x, final int y, final int z, final TileEntity tileEntity) {
        final int index = this.index(x, y, z);
        if (index < 0) {
            return;
        }
        if (tileEntity != null) {
            tileEntity.func_145834_a(this);
            tileEntity.field_145851_c = x;
            tileEntity.field_145848_d = y;
            tileEntity.field_145849_e = z;
        }
        this.tileEntities[index] = tileEntity;
    }

    /**
     * A world position.
     */
    public static final class Position {
        public int x;
        public int y;
        public int z;
    }
}
