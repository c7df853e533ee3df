/*
 * Tests ArchitectureCraftSupport.transform (a quarter turn and mirrors of shapes with disabled
 * connections) and matchesPreview (secondary material and connection set on top of matches).
 */
package com.github.galroren.schematica.client.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gcewing.architecture.common.block.BlockShape;
import gcewing.architecture.common.shape.Shape;
import gcewing.architecture.common.tile.TileShape;
import gcewing.architecture.compat.BlockState;

import net.minecraft.block.Block;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.Test;

public class ArchitectureCraftSupportTest {
    private static final int DOWN = 1;
    private static final int NORTH = 1 << 2;
    private static final int WEST = 1 << 4;
    private static final int EAST = 1 << 5;
    /** A flag above the six direction bits; transform must keep it. */
    private static final int OTHER = 0x80;

    private static final Block STONE = new Block();
    private static final Block PLANKS = new Block();

    private static TileShape shape(final Shape shape, final int side, final int turn, final double offsetX, final int disabled) {
        final TileShape tile = new TileShape();
        tile.shape = shape;
        tile.setSide(side);
        tile.setTurn(turn);
        tile.setOffsetX(offsetX);
        tile.disabledConnections = disabled;
        tile.baseBlockState = new BlockState(STONE, 1);
        tile.secondaryBlockState = new BlockState(PLANKS, 2);
        return tile;
    }

    @Test
    public void quarterTurnCarriesUpForwardAndConnectionBits() {
        // side 0 turn 1: up (0, 1, 0), forward (1, 0, 0)
        final TileShape tile = shape(Shape.CorniceLH, 0, 1, 0.25d, DOWN | NORTH | EAST | OTHER);

        ArchitectureCraftSupport.transform(tile, ForgeDirection.SOUTH, false);

        // SOUTH turns (x, y, z) into (y, -x, z): up becomes (1, 0, 0), the base faces west (side 4),
        // and forward becomes (0, -1, 0), which on side 4 is turn 1
        assertEquals(4, tile.side);
        assertEquals(1, tile.turn);
        assertSame("a turn keeps the hand", Shape.CorniceLH, tile.shape);
        assertEquals("a turn keeps the offset", 0.25d, tile.getOffsetX(), 0.0d);
        // DOWN -> WEST, EAST -> DOWN, NORTH stays
        assertEquals(WEST | DOWN | NORTH | OTHER, tile.disabledConnections);
    }

    @Test
    public void mirrorSwapsHandNegatesOffsetAndAddsTheShapesExtraTurn() {
        // forward (1, 0, 0) mirrored on EAST becomes (-1, 0, 0): turn 3; the WEST bit becomes EAST
        final TileShape cornice = shape(Shape.CorniceLH, 0, 1, 0.25d, WEST | OTHER);
        ArchitectureCraftSupport.transform(cornice, ForgeDirection.EAST, true);
        assertSame(Shape.CorniceRH, cornice.shape);
        assertEquals(0, cornice.side);
        assertEquals(3, cornice.turn);
        assertEquals(-0.25d, cornice.getOffsetX(), 0.0d);
        assertEquals(EAST | OTHER, cornice.disabledConnections);

        // a capital mirrored on SOUTH keeps forward (-1, 0, 0) at turn 3 and takes 2 more: 5 & 3 = 1
        final TileShape capital = shape(Shape.DoricCapital, 0, 3, 0.0d, 0);
        ArchitectureCraftSupport.transform(capital, ForgeDirection.SOUTH, true);
        assertSame(Shape.DoricCapital, capital.shape);
        assertEquals(0, capital.side);
        assertEquals(1, capital.turn);
    }

    @Test
    public void matchesPreviewAlsoComparesSecondaryMaterialAndConnections() {
        final Block block = new BlockShape();
        final TileShape required = shape(Shape.DoubleRoofTile, 2, 3, -0.25d, NORTH | WEST);

        assertTrue("equal tiles with their own state objects match",
                ArchitectureCraftSupport.matchesPreview(shape(Shape.DoubleRoofTile, 2, 3, -0.25d, NORTH | WEST), required, block));

        final TileShape otherSecondary = shape(Shape.DoubleRoofTile, 2, 3, -0.25d, NORTH | WEST);
        otherSecondary.secondaryBlockState = new BlockState(PLANKS, 3);
        assertTrue("matches ignores the secondary material", ArchitectureCraftSupport.matches(otherSecondary, required, block));
        assertFalse(ArchitectureCraftSupport.matchesPreview(otherSecondary, required, block));

        final TileShape noSecondary = shape(Shape.DoubleRoofTile, 2, 3, -0.25d, NORTH | WEST);
        noSecondary.secondaryBlockState = null;
        assertFalse(ArchitectureCraftSupport.matchesPreview(noSecondary, required, block));

        final TileShape otherConnections = shape(Shape.DoubleRoofTile, 2, 3, -0.25d, NORTH);
        assertTrue("matches ignores the connections", ArchitectureCraftSupport.matches(otherConnections, required, block));
        assertFalse(ArchitectureCraftSupport.matchesPreview(otherConnections, required, block));
    }
}
