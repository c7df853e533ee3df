/*
 * Tests MicroblockSupport.renderMissingParts (only unmatched blueprint parts are drawn, and the
 * light matrix lets go of the blueprint afterwards, also when a draw throws) and addMaterials, the
 * placed/missing count the material list rests on.
 */
package com.github.galroren.schematica.client.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import codechicken.lib.render.CCRenderState;
import codechicken.lib.vec.Vector3;
import codechicken.microblock.CommonMicroClass;
import codechicken.microblock.Microblock;
import codechicken.multipart.TMultiPart;
import codechicken.multipart.TSlottedPart;
import codechicken.multipart.TileMultipart;

import cpw.mods.fml.common.Loader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.junit.Before;
import org.junit.Test;

public class MicroblockSupportTest {
    /**
     * Every test places its blueprint and reads draws at this cell; the negative Z shows the
     * coordinates are passed on unchanged.
     */
    private static final int X = 3;
    private static final int Y = 64;
    private static final int Z = -2;

    static {
        // Runs before any test, listing both multipart mods as loaded.
        Loader.MODS.addAll(Arrays.asList("ForgeMultipart", "ForgeMicroblock"));
    }

    /**
     * Arguments are the microblock class, slot, size and material.
     */
    private static Microblock face(final int slot, final int size, final int material) {
        return new Microblock(CommonMicroClass.FACE, slot, size, material);
    }

    private static TileMultipart tile(final TMultiPart... parts) {
        final TileMultipart tile = new TileMultipart();
        for (final TMultiPart part : parts) {
            tile.addPart(part);
        }
        return tile;
    }

    private static World blueprint(final TMultiPart... parts) {
        final World world = new World();
        world.func_147455_a(X, Y, Z, tile(parts));
        return world;
    }

    @Before
    public void clearDraws() {
        // DRAWN is static and collects draws across tests, so it is emptied before each test.
        Microblock.DRAWN.clear();
    }

    @Test
    public void rendersOnlyUnmatchedPartsThenReleasesLighting() {
        final Microblock slab = face(0, 4, 1);
        final Microblock cover = face(1, 1, 1);
        final Microblock panel = face(2, 2, 7);
        final World blueprint = blueprint(slab, cover, panel);

        // The placed tile holds the slab as is and a slot-1 face of size 2 instead of the size-1
        // cover, with nothing in slot 2, so only the cover and the panel stay unmatched.
        MicroblockSupport.renderMissingParts(blueprint, tile(face(1, 2, 1), face(0, 4, 1)), X, Y, Z, 1);

        final List<Microblock> drawn = new ArrayList<>();
        for (final Microblock.Drawn draw : Microblock.DRAWN) {
            drawn.add(draw.part);
            // Each draw is lit from the blueprint world and keeps the render pass and the cell
            // position it was given.
            assertSame(blueprint, draw.lighting);
            assertEquals(1, draw.pass);
            assertEquals(Arrays.asList(3.0, 64.0, -2.0), Arrays.asList(draw.pos.x, draw.pos.y, draw.pos.z));
        }
        assertEquals(Arrays.asList(cover, panel), drawn);
        assertNull(CCRenderState.instance().lightMatrix.access);

        // a placed cell that is no multipart leaves drawing to the plain block renderer
        MicroblockSupport.renderMissingParts(blueprint, null, X, Y, Z, 0);
        // Still the two draws from the call above.
        assertEquals(2, Microblock.DRAWN.size());
    }

    @Test
    public void releasesLightingWhenADrawThrows() {
        // Its draw throws, to check that the lighting is let go on the way out.
        final Microblock failing = new Microblock(CommonMicroClass.FACE, 3, 2, 5) {
            @Override
            public boolean renderStatic(final Vector3 pos, final int pass) {
                throw new IllegalStateException("draw failed");
            }
        };
        try {
            MicroblockSupport.renderMissingParts(blueprint(failing), tile(), X, Y, Z, 0);
            fail("the draw's exception is not swallowed");
        } catch (final IllegalStateException expected) {
            assertNull(CCRenderState.instance().lightMatrix.access);
        }
    }

    @Test
    public void addMaterialsCountsPlacedPartialAndMissingParts() {
        final Wire wire = new Wire(1 << 6);
        // Labels read size/material from the low byte of the item damage and the mat tag; the
        // slot-5 face is counted missing because the placed one in that slot has material 4, not
        // 3.
        final TileMultipart blueprint = tile(face(0, 4, 1), face(2, 7, 2), face(5, 1, 3), wire, new Wire(1 << 7));
        final TileMultipart placed = tile(face(2, 2, 2), new Wire(1 << 6), face(0, 4, 1), face(5, 1, 4));
        final List<String> counted = new ArrayList<>();

        assertTrue(MicroblockSupport.addMaterials(blueprint, placed, (stack, isPlaced) -> counted.add(
                (stack.func_77973_b() == Wire.ITEM ? "wire" : (stack.func_77960_j() & 0xFF) + "/" + stack.func_77978_p().func_74779_i("mat")) + "=" + isPlaced)));

        // other parts pair by type and slot mask; the size-7 panel over a placed 2 still needs 4 + 1
        assertEquals(Arrays.asList("wire=true", "wire=false", "4/1=true", "2/2=true", "4/2=false", "1/2=false", "1/3=false"), counted);
        // True because the wire with mask 1 << 7 has no placed counterpart; the wire with mask 1
        // << 6 alone is placed, so the next check is false.
        assertTrue(MicroblockSupport.hasMissingOtherParts(blueprint, placed));
        assertFalse(MicroblockSupport.hasMissingOtherParts(tile(wire), placed));
        // An empty blueprint yields false and never calls the callback.
        assertFalse(MicroblockSupport.addMaterials(tile(), placed, (stack, isPlaced) -> fail()));
    }

    /** A slotted part that is no microblock, dropping one wire item. */
    private static final class Wire extends TMultiPart implements TSlottedPart {
        /**
         * The callback tells wire drops from microblock drops by this item's identity.
         */
        static final Item ITEM = new Item();
        private final int slotMask;

        Wire(final int slotMask) {
            this.slotMask = slotMask;
        }

        @Override
        public String getType() {
            return "test_wire";
        }

        @Override
        public int getSlotMask() {
            return this.slotMask;
        }

        @Override
        public Iterable<ItemStack> getDrops() {
            return Collections.singletonList(new ItemStack(ITEM));
        }
    }
}
