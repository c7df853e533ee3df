/*
 * Adapts ArchitectureCraft shaped blocks (TileShape tile entities and their item stacks) for a
 * block-placing helper. It compares a required block with an actual one by shape, base material,
 * orientation, secondary material and disabled connections, at levels of strictness that build on
 * each other. findHit finds a click point on a neighbouring face: it runs the shape's own
 * placement logic on a throwaway TileShape until that logic produces the required orientation.
 * transform rotates or mirrors a placed shape's side, turn, offset and connection flags. All
 * members are static, and only findHit touches outside state: it briefly overwrites the player's
 * input flag and always restores it.
 */
package com.github.galroren.schematica.client.compat;

import gcewing.architecture.ArchitectureCraft;
import gcewing.architecture.common.block.BlockShape;
import gcewing.architecture.common.item.ItemCladding;
import gcewing.architecture.common.shape.Shape;
import gcewing.architecture.common.shape.ShapeItem;
import gcewing.architecture.common.shape.ShapeSymmetry;
import gcewing.architecture.common.tile.TileArchitecture;
import gcewing.architecture.common.tile.TileShape;
import gcewing.architecture.compat.BlockCompatUtils;
import gcewing.architecture.compat.BlockPos;
import gcewing.architecture.compat.IBlockState;
import gcewing.architecture.compat.Trans3;
import gcewing.architecture.compat.Vector3;
import gcewing.architecture.util.Utils;

import net.minecraft.block.Block;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public final class ArchitectureCraftSupport {
    /**
     * findHit tries every (u, v) pair from this array in order, nine points per face, starting at
     * the face centre (0.5, 0.5) and then points an eighth in from each edge.
     */
    private static final double[] HIT_OFFSETS = {0.5d, 0.125d, 0.875d};

    public static final String NBT_SHAPE = "Shape";
    public static final String NBT_BASE_DATA = "BaseData";
    public static final String NBT_BASE_NAME = "BaseName";

    private ArchitectureCraftSupport() {
    }

    public static boolean isShapeBlock(final Block block) {
        return block instanceof BlockShape;
    }

    public static boolean isShapeItem(final ItemStack itemStack) {
        return itemStack.func_77973_b() instanceof ShapeItem;
    }

    /**
     * Cladding items take their material from the block state the cladding resolves, and shape
     * items take it from the BaseName and BaseData tag entries. Any other item, a missing tag or
     * an unknown block name gives an empty string rather than null.
     */
    public static String getMaterialName(final ItemStack itemStack) {
        final Item item = itemStack.func_77973_b();
        if (item instanceof ItemCladding) {
            final ItemCladding cladding = (ItemCladding) item;
            final IBlockState blockState = cladding.blockStateFromStack(itemStack);
            if (blockState == null) return "";
            return Utils.displayNameOfBlock(blockState.getBlock(), BlockCompatUtils.getMetaFromBlockState(blockState));
        } else if (isShapeItem(itemStack)) {
            final NBTTagCompound tag = itemStack.func_77978_p();
            final Block baseBlock = tag == null ? null : Block.func_149684_b(tag.func_74779_i(NBT_BASE_NAME));
            if (baseBlock == null) return "";
            // tag cannot be null here, because a null tag already made baseBlock null.
            return Utils.displayNameOfBlock(baseBlock, tag.func_74762_e(NBT_BASE_DATA));
        }

        return "";
    }

    /**
     * Returns null unless the tile entity is a TileShape with both a shape and a secondary block
     * state.
     */
    public static ItemStack getSecondaryItem(final TileEntity tileEntity) {
        if (tileEntity instanceof TileShape) {
            final TileShape tileShape = (TileShape) tileEntity;
            if (tileShape.shape != null && tileShape.secondaryBlockState != null) {
                return tileShape.shape.kind.newSecondaryMaterialStack(tileShape.secondaryBlockState);
            }
        }

        return null;
    }

    /**
     * Builds a one-item stack that carries the tile entity's data, which sameShape then reads.
     * Returns null for tile entities that are not TileShape or have no shape.
     */
    public static ItemStack getItem(final TileEntity tileEntity, final Block block) {
        if (tileEntity instanceof TileShape) {
            final TileShape tileShape = (TileShape) tileEntity;
            if (tileShape.shape != null) {
                return TileArchitecture.blockStackWithTileEntity(block, 1, tileShape);
            }
        }

        return null;
    }

    /**
     * sameShape is symmetric, so the swapped argument order does not change the result.
     */
    public static boolean itemsMatch(final ItemStack requiredItem, final ItemStack actualItem) {
        return sameShape(actualItem, requiredItem);
    }

    /**
     * A stack without a tag counts as having no disabled connections. The low six bits are
     * per-direction flags, as used by transform.
     */
    public static int getDisabledConnections(final ItemStack itemStack) {
        final NBTTagCompound tag = itemStack.func_77978_p();
        return (tag == null ? 0 : tag.func_74762_e("Disconnected"));
    }

    /**
     * Both stacks must have a tag and a Shape key, so two untagged stacks never match each other.
     * Base data and base name must also be equal, which means the same shape in another material
     * is rejected.
     */
    private static boolean sameShape(final ItemStack left, final ItemStack right) {
        final NBTTagCompound leftTag = left.func_77978_p();
        final NBTTagCompound rightTag = right.func_77978_p();

        return leftTag != null && rightTag != null &&
                leftTag.func_74764_b(NBT_SHAPE) && rightTag.func_74764_b(NBT_SHAPE) &&
                leftTag.func_74762_e(NBT_SHAPE) == rightTag.func_74762_e(NBT_SHAPE) &&
                leftTag.func_74762_e(NBT_BASE_DATA) == rightTag.func_74762_e(NBT_BASE_DATA) &&
                leftTag.func_74779_i(NBT_BASE_NAME).equals(rightTag.func_74779_i(NBT_BASE_NAME));
    }

    /**
     * Checks shape, base material, side, offset and turn, but not secondary material or disabled
     * connections; matchesPreview adds those two.
     */
    public static boolean matches(final TileEntity actualTileEntity, final TileEntity requiredTileEntity, final Block block) {
        if (!(actualTileEntity instanceof TileShape) || !(requiredTileEntity instanceof TileShape)) {
            return false;
        }

        final TileShape actualTileShape = (TileShape) actualTileEntity;
        final TileShape requiredTileShape = (TileShape) requiredTileEntity;

        final ItemStack actualItem = getItem(actualTileShape, block);
        final ItemStack requiredItem = getItem(requiredTileShape, block);

        //noinspection SimplifiableIfStatement
        if (actualItem == null || requiredItem == null) {
            return false;
        }

        return sameShape(actualItem, requiredItem) && sameOrientation(actualTileShape, requiredTileShape);
    }

    public static boolean matchesPreview(final TileEntity actualTileEntity, final TileEntity requiredTileEntity, final Block block) {
        if (!(actualTileEntity instanceof TileShape) || !(requiredTileEntity instanceof TileShape)) {
            return false;
        }

        final TileShape actualTileShape = (TileShape) actualTileEntity;
        final TileShape requiredTileShape = (TileShape) requiredTileEntity;

        //noinspection SimplifiableIfStatement
        if (!matches(actualTileShape, requiredTileShape, block)) {
            return false;
        }

        //noinspection RedundantIfStatement
        if (actualTileShape.disabledConnections != requiredTileShape.disabledConnections) {
            return false;
        }

        return sameMaterial(actualTileShape.secondaryBlockState, requiredTileShape.secondaryBlockState);
    }

    /**
     * Two nulls count as the same material. Non-null states match when their block and metadata
     * are equal, even if they are different objects.
     */
    private static boolean sameMaterial(final IBlockState left, final IBlockState right) {
        if (left == right) return true;
        if (left == null || right == null) return false;
        if (left.getBlock() != right.getBlock()) return false;
        return BlockCompatUtils.getMetaFromBlockState(left) == BlockCompatUtils.getMetaFromBlockState(right);
    }

    /**
     * Side and offset must match exactly; only the turn gets the symmetry exemption below.
     */
    private static boolean sameOrientation(final TileShape actualTileShape, final TileShape requiredTileShape) {
        //noinspection SimplifiableIfStatement
        if (actualTileShape.side != requiredTileShape.side || actualTileShape.getOffsetX() != requiredTileShape.getOffsetX()) {
            return false;
        }

        // Fully symmetric shapes look the same in every turn, except capitals which are turned by hammer
        return actualTileShape.turn == requiredTileShape.turn || (requiredTileShape.shape.symmetry == ShapeSymmetry.Quadrilateral && !requiresCapitalTurn(requiredTileShape.shape));
    }

    /**
     * Only Doric and Corinthian capitals count here, so an IonicCapital keeps the normal symmetry
     * rules in sameOrientation.
     */
    private static boolean requiresCapitalTurn(final Shape shape) {
        return shape == Shape.DoricCapital || shape == Shape.CorinthianCapital;
    }

    /**
     * A capital counts as turnable only when its offset is exactly 0.0.
     */
    public static boolean isTurnableCapital(final TileEntity tileEntity) {
        if (!(tileEntity instanceof TileShape)) {
            return false;
        }

        final TileShape tileShape = (TileShape) tileEntity;
        return requiresCapitalTurn(tileShape.shape) && tileShape.getOffsetX() == 0.0d;
    }

    public static ItemStack getHammer() {
        return new ItemStack(ArchitectureCraft.content.itemHammer);
    }

    /**
     * True when the actual block is the same capital on the same side with offset 0 but a
     * different turn, and its base material matches. In that case a hammer turn, rather than
     * replacing the block, brings it to the required state.
     */
    public static boolean needsHammerTurn(final TileEntity actualTileEntity, final TileEntity requiredTileEntity) {
        if (!(actualTileEntity instanceof TileShape) || !(requiredTileEntity instanceof TileShape)) {
            return false;
        }

        final TileShape actualTileShape = (TileShape) actualTileEntity;
        final TileShape requiredTileShape = (TileShape) requiredTileEntity;

        //noinspection SimplifiableIfStatement
        if (!canHammerTurn(actualTileShape, requiredTileShape)) {
            return false;
        }

        return sameMaterial(actualTileShape.baseBlockState, requiredTileShape.baseBlockState);
    }

    /**
     * Callers must pass a TileShape; any other tile entity throws ClassCastException at the cast.
     */
    public static int getTurn(final TileEntity tileEntity) {
        return ((TileShape) tileEntity).turn;
    }

    /**
     * The turn must differ, so an already correct capital never reports that it needs a hammer
     * turn.
     */
    private static boolean canHammerTurn(final TileShape actualTileShape, final TileShape requiredTileShape) {
        return isTurnableCapital(requiredTileShape) && actualTileShape.shape == requiredTileShape.shape && actualTileShape.side == requiredTileShape.side && actualTileShape.getOffsetX() == 0.0d && actualTileShape.turn != requiredTileShape.turn;
    }

    /**
     * The target block is at (x, y, z), and face points toward the supporting neighbour at (x, y,
     * z) plus the face offset. Returns the world-space hit point on the neighbour, or null when
     * the required tile is not a shaped TileShape or when none of the nine points gives an
     * acceptable orientation.
     */
    public static Vec3 findHit(final EntityClientPlayerMP player, final World world, final TileEntity requiredTileEntity, final ItemStack item, final int x, final int y, final int z, final ForgeDirection face, final boolean sneaking, final boolean allowHammerTurn) {
        if (!(requiredTileEntity instanceof TileShape)) {
            return null;
        }

        final TileShape requiredTileShape = (TileShape) requiredTileEntity;
        if (requiredTileShape.shape == null) {
            return null;
        }

        // orientOnPlacement receives the player and may read this flag, so it is set to the
        // requested sneak state; the finally block restores it even if placement throws.
        final boolean sneakBackup = player.field_71158_b.field_78899_d;
        player.field_71158_b.field_78899_d = sneaking;

        try {
            final ForgeDirection side = face.getOpposite();
            final int otherX = x + face.offsetX;
            final int otherY = y + face.offsetY;
            final int otherZ = z + face.offsetZ;
            final BlockPos otherPos = new BlockPos(otherX, otherY, otherZ);
            final TileEntity otherTE = world.func_147438_o(otherX, otherY, otherZ);

            // The throwaway tile gets the target coordinates, the world and the item's data, so
            // placement logic sees what the item would create there. This method never adds it to
            // the world.
            final TileShape tileShape = new TileShape();
            tileShape.field_145851_c = x;
            tileShape.field_145848_d = y;
            tileShape.field_145849_e = z;
            tileShape.func_145834_a(world);
            tileShape.readFromItemStack(item);

            // Try several hit points on the supporting face until the placement orientation matches
            for (final double u : HIT_OFFSETS) {
                for (final double v : HIT_OFFSETS) {
                    // The axis along face is fixed at the neighbour's touching surface, and the
                    // two free axes take u and v. Example: for face DOWN, side is UP, so hitY = (1
                    // + 1) / 2 = 1, the top of the block below, and the returned y is otherY + 1 =
                    // y.
                    final double hitX = (face.offsetX == 0 ? u : (1 + side.offsetX) / 2.0);
                    final double hitY = (face.offsetY == 0 ? (face.offsetX == 0 ? v : u) : (1 + side.offsetY) / 2.0);
                    final double hitZ = (face.offsetZ == 0 ? v : (1 + side.offsetZ) / 2.0);

                    // Re-expresses the hit relative to the target block's centre. In the DOWN
                    // example y becomes 1 - 1 - 0.5 = -0.5, the target's bottom face.
                    final Vector3 hit = new Vector3(hitX - side.offsetX - 0.5d, hitY - side.offsetY - 0.5d, hitZ - side.offsetZ - 0.5d);

                    // Each attempt starts again from side 0, turn 0 and offset 0, so orientation
                    // from the previous point cannot leak into this one.
                    tileShape.setSide(0);
                    tileShape.setTurn(0);
                    tileShape.setOffsetX(0.0d);
                    // Converts the face by ordinal, which relies on ForgeDirection and EnumFacing
                    // listing the six directions in the same order.
                    tileShape.shape.orientOnPlacement(player, tileShape, otherPos, BlockCompatUtils.getWorldBlockState(world, otherPos), otherTE, EnumFacing.values()[side.ordinal()], hit);

                    if (sameOrientation(tileShape, requiredTileShape)) {
                        return Vec3.func_72443_a(otherPos.x + hitX, otherPos.y + hitY, otherPos.z + hitZ);
                    }

                    //noinspection SimplifiableIfStatement
                    if (!allowHammerTurn || !canHammerTurn(tileShape, requiredTileShape)) {
                        continue;
                    }

                    return Vec3.func_72443_a(otherPos.x + hitX, otherPos.y + hitY, otherPos.z + hitZ);
                }
            }
        } finally {
            player.field_71158_b.field_78899_d = sneakBackup;
        }

        return null;
    }

    /**
     * Only SOUTH, EAST and UP change anything; other axes leave vectors unchanged but still run
     * the mirror bookkeeping. Tiles with no shape, a side outside 0–5 or a turn outside 0–3 are
     * left untouched.
     */
    public static void transform(final TileEntity tileEntity, final ForgeDirection axis, final boolean mirrorOnly)
    {
        if (!(tileEntity instanceof TileShape)) {
            return;
        }

        final TileShape tileShape = (TileShape) tileEntity;
        if (tileShape.shape == null)
            return;
        if (tileShape.side < 0 || tileShape.side >= 6) {
            return;
        }
        if (tileShape.turn < 0 || tileShape.turn >= 4) {
            return;
        }

        // The current orientation is captured as a transform so that its up and forward vectors
        // can be carried through the rotation or mirror.
        final Trans3 orientation = Trans3.sideTurn(tileShape.side, tileShape.turn);
        int nturn = 0;
        if (mirrorOnly) {
            // Handed shapes swap to their mirrored counterpart
            switch (tileShape.shape) {
                case RoofOverhangGableLH:   tileShape.shape = Shape.RoofOverhangGableRH; break;
                case RoofOverhangGableRH:   tileShape.shape = Shape.RoofOverhangGableLH; break;
                case RoofOverhangGableEndLH:tileShape.shape = Shape.RoofOverhangGableEndRH; break;
                case RoofOverhangGableEndRH:tileShape.shape = Shape.RoofOverhangGableEndLH; break;
                case CorniceLH:             tileShape.shape = Shape.CorniceRH; break;
                case CorniceRH:             tileShape.shape = Shape.CorniceLH; break;
                case CorniceEndLH:          tileShape.shape = Shape.CorniceEndRH; break;
                case CorniceEndRH:          tileShape.shape = Shape.CorniceEndLH; break;
                default: break;
            }
            // Mirroring flips the sideways offset, so an offset of 0.25 becomes -0.25.
            tileShape.setOffsetX(-tileShape.getOffsetX());
            // Extra turn needed after mirroring, depending on the shape
            switch (tileShape.shape) {
                case AngledRoofRidge:
                case DoricTriglyphCorner:
                    nturn = 1; break;
                case DoubleRoofTile:
                case IonicCapital:
                case DoricCapital:
                case CorinthianCapital:
                    nturn = 2; break;
                default:
                    if (tileShape.shape.symmetry == ShapeSymmetry.Unilateral)
                        nturn = 1;
            }
        }

        // Up and forward are both transformed; together they fix one side-and-turn pair.
        final Vector3 up = transform(orientation.v(0, 1, 0), axis, mirrorOnly);
        final Vector3 forward = transform(orientation.v(0, 0, 1), axis, mirrorOnly);
        // Searches all 24 side and turn pairs for the one whose axes line up with the transformed
        // vectors. The vectors are axis-aligned unit vectors, so a dot product above 0.99 means
        // equal. If nothing matches, side and turn stay as they were.
        for (int side = 0; side < 6; ++side) {
            for (int turn = 0; turn < 4; ++turn) {
                final Trans3 candidate = Trans3.sideTurn(side, turn);
                if (candidate.v(0, 1, 0).dot(up) > 0.99d &&
                        candidate.v(0, 0, 1).dot(forward) > 0.99d) {
                    tileShape.setSide(side);
                    // The mirror's extra turn wraps within 0–3; for example, turn 3 plus nturn 2
                    // gives 5 & 3 = 1.
                    tileShape.setTurn((turn + nturn) & 3);
                }
            }
        }

        // The lower six bits are per-direction flags and get rotated with the shape
        int disabled = tileShape.disabledConnections & ~0x3f;
        // Each set bit's direction vector goes through the same transform, and the bit of the
        // direction it lands on is set. For example, a mirror on axis EAST turns the WEST bit (1
        // << 4) into the EAST bit (1 << 5).
        for (final ForgeDirection dir : ForgeDirection.VALID_DIRECTIONS) {
            if ((tileShape.disabledConnections & (1 << dir.ordinal())) != 0) {
                final Vector3 transformed = transform(new Vector3(dir.offsetX, dir.offsetY, dir.offsetZ), axis, mirrorOnly);
                for (final ForgeDirection n : ForgeDirection.VALID_DIRECTIONS) {
                    if (transformed.dot(n.offsetX, n.offsetY, n.offsetZ) > 0.99d) {
                        disabled |= 1 << n.ordinal();
                    }
                }
            }
        }

        tileShape.disabledConnections = disabled;
    }

    /**
     * With mirrorOnly set, each case reflects one coordinate. Otherwise it makes a quarter turn:
     * SOUTH maps up (0, 1, 0) to (1, 0, 0), EAST maps up to (0, 0, -1), and UP maps forward (0, 0,
     * 1) to (-1, 0, 0).
     */
    private static Vector3 transform(final Vector3 v, final ForgeDirection axis, final boolean mirrorOnly) {
        switch (axis) {
        case NORTH: return v;
        case SOUTH: return mirrorOnly ? new Vector3(v.x, v.y, -v.z) : new Vector3(v.y, -v.x, v.z);
        case WEST:  return v;
        case EAST:  return mirrorOnly ? new Vector3(-v.x, v.y, v.z)  : new Vector3(v.x, v.z, -v.y);
        case DOWN:  return v;
        case UP:    return mirrorOnly ? new Vector3(v.x, -v.y, v.z)  : new Vector3(-v.z, v.y, v.x);
        }
        // Any other axis value, such as UNKNOWN, leaves the vector unchanged.
        return v;
    }
}
