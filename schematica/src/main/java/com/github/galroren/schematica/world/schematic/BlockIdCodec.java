/*
 * Converts block ids to and from the byte layers a schematic stores. encode normalizes every id,
 * picks the narrowest layout that fits the largest id and hands off to encodeClassic or
 * encodeWide; Encoded carries the layers plus the width written. decode trusts an explicit width
 * when given, otherwise infers the layout from which arrays exist and their lengths, then rebuilds
 * ids through lowByte, decodeNibbles or combine.
 */
package com.github.galroren.schematica.world.schematic;

/**
 * 方块 ID 编解码：经典 12 位格式（Blocks + 半字节打包的 AddBlocks），
 * 以及每方块 2 或 3 字节的宽格式（Blocks + AddBlocks + AddBlocksHigh）。
 */
public final class BlockIdCodec {
    /**
     * Ids are limited to 24 bits, the most three byte layers can hold.
     */
    public static final int MAX_SAVED_ID = 0x00FFFFFF;

    public static final int CLASSIC_MAX_ID = 4095;
    public static final int TWO_BYTE_MAX_ID = 65535;

    private BlockIdCodec() {}

    /**
     * A null layer is not written; blockIdBytes stays 1 for the classic layout even when addBlocks
     * holds nibbles.
     */
    public static final class Encoded {
        public final byte[] blocks;
        public final byte[] addBlocks;
        public final byte[] addBlocksHigh;
        public final int blockIdBytes;

        Encoded(byte[] blocks, byte[] addBlocks, byte[] addBlocksHigh, int blockIdBytes) {
            this.blocks = blocks;
            this.addBlocks = addBlocks;
            this.addBlocksHigh = addBlocksHigh;
            this.blockIdBytes = blockIdBytes;
        }
    }

    public static Encoded encode(final int[] blockIds) {
        int max = 0;
        int[] normalized = new int[blockIds.length];
        for (int i = 0; i < blockIds.length; i++) {
            int id = blockIds[i];
            // Negative ids become 0 and ids above 24 bits keep only their low 24, so 0x1000005
            // encodes as 5.
            if (id < 0) {
                id = 0;
            } else if (id > MAX_SAVED_ID) {
                id &= MAX_SAVED_ID;
            }
            normalized[i] = id;
            if (id > max) {
                max = id;
            }
        }

        // An empty input also lands here, since max stays 0.
        if (max <= CLASSIC_MAX_ID) {
            return encodeClassic(normalized);
        }

        // Example: 70000 needs three bytes, stored as 0x70, 0x11 and 0x01 across the three layers.
        int blockIdBytes = max <= TWO_BYTE_MAX_ID ? 2 : 3;
        return encodeWide(normalized, blockIdBytes);
    }

    public static int[] decode(final byte[] blocks,
                                final byte[] addBlocks,
                                final byte[] addData,
                                final byte[] addBlocksHigh,
                                final int blockIdBytes,
                                final boolean schemplusFile) {
        if (blocks == null) {
            throw new IllegalArgumentException("Blocks array is missing");
        }

        final int blockCount = blocks.length;
        if (blockCount == 0) {
            return new int[0];
        }

        final boolean hasHigh = addBlocksHigh != null;
        // A high layer or a declared width of 3 always means full per-block byte layers.
        if (hasHigh || blockIdBytes >= 3) {
            return combine(blocks, addBlocks, addBlocksHigh);
        }

        if (blockIdBytes == 2) {
            // The middle byte falls back to addData when addBlocks is absent; combine throws if
            // the chosen array does not cover every block.
            byte[] midBytes = addBlocks != null ? addBlocks : addData;
            return combine(blocks, midBytes, null);
        }

        if (blockIdBytes == 1) {
            // Width 1 with addBlocks means packed nibbles, not a full byte layer.
            return addBlocks == null ? lowByte(blocks) : decodeNibbles(blocks, addBlocks);
        }

        // 未知宽度：根据数组长度推断格式
        if (addData != null && (addData.length >= blockCount || addBlocks == null)) {
            // Without a known width, addData is read as a full middle layer when it spans every
            // block or is the only extra layer.
            return combine(blocks, addData, null);
        }

        if (addBlocks == null) {
            return lowByte(blocks);
        }

        // A nibble layer holds (n+1)/2 bytes, which equals n only for one block, so that case
        // alone is ambiguous; it is read as nibbles unless schemplusFile is set.
        final boolean singleByteArray = addBlocks.length == blockCount;
        final boolean singleNibble = blockCount == 1 && !schemplusFile;
        if (singleByteArray && !singleNibble) {
            return combine(blocks, addBlocks, null);
        }

        return decodeNibbles(blocks, addBlocks);
    }

    private static Encoded encodeClassic(final int[] blockIds) {
        byte[] blocks = new byte[blockIds.length];
        byte[] nibbleLayer = new byte[blockIds.length];
        boolean hasNibble = false;

        for (int i = 0; i < blockIds.length; i++) {
            blocks[i] = (byte) blockIds[i];
            int mid = (blockIds[i] >> 8) & 0xF;
            nibbleLayer[i] = (byte) mid;
            if (mid != 0) {
                hasNibble = true;
            }
        }

        if (!hasNibble) {
            return new Encoded(blocks, null, null, 1);
        }

        // Two ids share each byte, the even index in the high nibble: ids 1 and 300 give blocks 1,
        // 44 and addBlocks 0x01; an odd count leaves the last low nibble 0.
        byte[] addBlocks = new byte[(blockIds.length + 1) / 2];
        for (int i = 0; i < addBlocks.length; i++) {
            int hi = nibbleLayer[i * 2] & 0xF;
            int lo = (i * 2 + 1) < nibbleLayer.length ? (nibbleLayer[i * 2 + 1] & 0xF) : 0;
            addBlocks[i] = (byte) ((hi << 4) | lo);
        }

        return new Encoded(blocks, addBlocks, null, 1);
    }

    private static Encoded encodeWide(final int[] blockIds, final int blockIdBytes) {
        byte[] blocks = new byte[blockIds.length];
        byte[] addBlocks = new byte[blockIds.length];
        byte[] addBlocksHigh = blockIdBytes == 3 ? new byte[blockIds.length] : null;

        for (int i = 0; i < blockIds.length; i++) {
            blocks[i] = (byte) blockIds[i];
            addBlocks[i] = (byte) (blockIds[i] >> 8);
            if (addBlocksHigh != null) {
                addBlocksHigh[i] = (byte) (blockIds[i] >> 16);
            }
        }

        return new Encoded(blocks, addBlocks, addBlocksHigh, blockIdBytes);
    }

    private static int[] lowByte(final byte[] blocks) {
        int[] out = new int[blocks.length];
        for (int i = 0; i < blocks.length; i++) {
            out[i] = blocks[i] & 0xFF;
        }
        return out;
    }

    private static int[] decodeNibbles(final byte[] blocks, final byte[] nibbleLayer) {
        int[] out = new int[blocks.length];
        for (int i = 0; i < blocks.length; i++) {
            int byteIndex = i >>> 1;
            int mid = 0;
            // A short nibble layer leaves the remaining ids without upper bits instead of failing.
            if (byteIndex < nibbleLayer.length) {
                int packed = nibbleLayer[byteIndex] & 0xFF;
                // Even indices read the high nibble and odd ones the low, mirroring encodeClassic;
                // index 1 with 0x01 gives 44 | 256 = 300.
                mid = (i & 1) == 0 ? ((packed >> 4) & 0xF) : (packed & 0xF);
            }
            out[i] = (blocks[i] & 0xFF) | (mid << 8);
        }
        return out;
    }

    private static int[] combine(final byte[] blocks,
                                  final byte[] addBlocks,
                                  final byte[] addBlocksHigh) {
        // Layers must cover every block; longer arrays are accepted and their extra bytes ignored.
        if (addBlocks == null || addBlocks.length < blocks.length) {
            throw new IllegalArgumentException("AddBlocks does not cover every block");
        }
        if (addBlocksHigh != null && addBlocksHigh.length < blocks.length) {
            throw new IllegalArgumentException("AddBlocksHigh does not cover every block");
        }

        int[] out = new int[blocks.length];
        for (int i = 0; i < blocks.length; i++) {
            // Masking with 0xFF undoes Java's signed bytes, so a stored 0x80 stays 128 rather than
            // -128.
            int id = (blocks[i] & 0xFF) | ((addBlocks[i] & 0xFF) << 8);
            if (addBlocksHigh != null) {
                id |= (addBlocksHigh[i] & 0xFF) << 16;
            }
            out[i] = id;
        }
        return out;
    }
}
