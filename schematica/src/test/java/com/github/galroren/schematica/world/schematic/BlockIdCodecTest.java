/*
 * Tests of the schematic block-id layers codec: the narrowest layout on encode, every layout on
 * decode, and the errors for short layers and a missing Blocks array.
 */
package com.github.galroren.schematica.world.schematic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class BlockIdCodecTest {
    private static byte[] bytes(final int... values) {
        final byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static int[] roundTrip(final BlockIdCodec.Encoded encoded, final int blockIdBytes) {
        return BlockIdCodec.decode(encoded.blocks, encoded.addBlocks, null, encoded.addBlocksHigh, blockIdBytes, false);
    }

    @Test
    public void encodesToTheNarrowestLayoutAndDecodesItBack() {
        final BlockIdCodec.Encoded plain = BlockIdCodec.encode(new int[] {1, 255, -5, 0x1000005});
        assertArrayEquals(bytes(1, 255, 0, 5), plain.blocks);
        assertNull(plain.addBlocks);
        assertEquals(1, plain.blockIdBytes);

        final BlockIdCodec.Encoded nibbles = BlockIdCodec.encode(new int[] {1, 300, 4095});
        assertArrayEquals(bytes(1, 44, 255), nibbles.blocks);
        assertArrayEquals(bytes(0x01, 0xF0), nibbles.addBlocks);
        assertNull(nibbles.addBlocksHigh);
        assertEquals(1, nibbles.blockIdBytes);

        final BlockIdCodec.Encoded two = BlockIdCodec.encode(new int[] {4096, 65535, 7});
        assertArrayEquals(bytes(0x10, 0xFF, 0), two.addBlocks);
        assertNull(two.addBlocksHigh);
        assertEquals(2, two.blockIdBytes);

        final BlockIdCodec.Encoded three = BlockIdCodec.encode(new int[] {70000, 1});
        assertArrayEquals(bytes(0x70, 1), three.blocks);
        assertArrayEquals(bytes(0x11, 0), three.addBlocks);
        assertArrayEquals(bytes(0x01, 0), three.addBlocksHigh);
        assertEquals(3, three.blockIdBytes);

        // Back again, with the width written and with the width inferred from the layers.
        final BlockIdCodec.Encoded[] encoded = {plain, nibbles, two, three};
        final int[][] ids = {{1, 255, 0, 5}, {1, 300, 4095}, {4096, 65535, 7}, {70000, 1}};
        for (int i = 0; i < encoded.length; i++) {
            assertArrayEquals(ids[i], roundTrip(encoded[i], encoded[i].blockIdBytes));
            assertArrayEquals(ids[i], roundTrip(encoded[i], 0));
        }
        assertArrayEquals(new int[0], roundTrip(BlockIdCodec.encode(new int[0]), 1));
    }

    @Test
    public void decodesTheOtherLayouts() {
        // Width 2 without AddBlocks reads the middle byte from AddData; so does an unknown width.
        assertArrayEquals(new int[] {0x0201, 0x80}, BlockIdCodec.decode(bytes(1, 0x80), null, bytes(2, 0), null, 2, false));
        assertArrayEquals(new int[] {0x0201, 0x80}, BlockIdCodec.decode(bytes(1, 0x80), bytes(0xFF), bytes(2, 0), null, 0, false));
        // A declared width of 3 means full byte layers, even without the high one.
        assertArrayEquals(new int[] {0x0201}, BlockIdCodec.decode(bytes(1), bytes(2), null, null, 3, false));
        // One block with one AddBlocks byte: a nibble, unless the file is a schemplus file.
        assertArrayEquals(new int[] {300}, BlockIdCodec.decode(bytes(44), bytes(0x10), null, null, 0, false));
        assertArrayEquals(new int[] {0x102C}, BlockIdCodec.decode(bytes(44), bytes(0x10), null, null, 0, true));
        // A short nibble layer leaves the ids past it without upper bits.
        assertArrayEquals(new int[] {0x101, 0x202, 3}, BlockIdCodec.decode(bytes(1, 2, 3), bytes(0x12), null, null, 1, false));
        assertArrayEquals(new int[0], BlockIdCodec.decode(new byte[0], null, null, null, 2, false));
    }

    @Test
    public void rejectsMissingBlocksAndShortLayers() {
        final byte[][][] cases = {
                {null, null, null, null},
                {bytes(1, 2), bytes(1), null, null},
                {bytes(1, 2), bytes(1, 2), null, bytes(1)},
                {bytes(1, 2), null, bytes(1), null},
        };
        final int[] widths = {1, 2, 3, 0};
        for (int i = 0; i < cases.length; i++) {
            try {
                BlockIdCodec.decode(cases[i][0], cases[i][1], cases[i][2], cases[i][3], widths[i], false);
                fail("case " + i);
            } catch (final IllegalArgumentException expected) {
                // expected
            }
        }
    }
}
