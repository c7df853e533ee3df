/*
 * Bridges a schematic printer to Carpenter's Blocks. It classifies blocks, reads shape data and
 * attached surfaces from their TEBase tile entities, and decides whether a placed block already
 * equals the saved one. Placement checks rebuild the data value a click would produce from the
 * clicked face, hit point and yaw, then compare it with the saved data, optionally accepting a
 * later reshape through CarpentersHammerSupport. addMaterials, matches and findAttachment walk the
 * same cover, dye, overlay and attribute 21 list, so they agree on what a block needs.
 * findAttachment yields one Interaction per call, which the caller performs and then checks with
 * isConfirmed.
 */
package com.github.galroren.schematica.client.compat;

import com.carpentersblocks.api.ICarpentersChisel;
import com.carpentersblocks.api.ICarpentersHammer;
import com.carpentersblocks.block.BlockCarpentersBlock;
import com.carpentersblocks.block.BlockCarpentersCollapsibleBlock;
import com.carpentersblocks.block.BlockCarpentersGarageDoor;
import com.carpentersblocks.block.BlockCarpentersLadder;
import com.carpentersblocks.block.BlockCarpentersSlope;
import com.carpentersblocks.block.BlockCarpentersStairs;
import com.carpentersblocks.block.BlockCarpentersTorch;
import com.carpentersblocks.block.BlockCoverable;
import com.carpentersblocks.data.Collapsible;
import com.carpentersblocks.data.GarageDoor;
import com.carpentersblocks.data.Ladder;
import com.carpentersblocks.data.Torch;
import com.carpentersblocks.network.PacketActivateBlock;
import com.carpentersblocks.tileentity.TEBase;
import com.carpentersblocks.util.BlockProperties;
import com.carpentersblocks.util.handler.PacketHandler;
import com.carpentersblocks.util.protection.PlayerPermissions;
import com.carpentersblocks.util.registry.FeatureRegistry;
import com.github.galroren.schematica.client.util.BlockToItemStack;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.reference.Mods;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirectional;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public final class CarpentersBlocksSupport {

    /**
     * Index of the last slot in each TEBase attribute array, handled as the base layer, while
     * slots 0 to 5 are handled as per-face slots by the loops below.
     */
    static final int BASE = 6;
    /**
     * Iteration order for addMaterials and matches: every slot of the cover array, then dye, then
     * overlay.
     */
    private static final byte[][] SURFACE_ATTRIBUTES = {TEBase.ATTR_COVER, TEBase.ATTR_DYE, TEBase.ATTR_OVERLAY};
    /**
     * Indexed by the 0..3 yaw quarter and added to a base data value for top and bottom
     * placements.
     */
    private static final int[] TOP_BOTTOM_FACING = {0, 3, 1, 2};
    private static final int[] SLOPE_CORNERS = {2, 0, 3, 1};
    /**
     * Indexed by the horizontal face ordinal minus 2, chosen when a side click lands near the left
     * or right edge of the face.
     */
    private static final int[] WEDGE_NEAR = {1, 0, 3, 2};
    private static final int[] WEDGE_FAR = {2, 3, 1, 0};
    private static final Ladder LADDER = new Ladder();
    private static final Torch TORCH = new Torch();

    private CarpentersBlocksSupport() {
    }

    public static boolean isCoverable(final Block block) {
        return block instanceof BlockCoverable;
    }

    public static boolean isStairs(final Block block) {
        return block instanceof BlockCarpentersStairs;
    }

    public static boolean isCollapsible(final Block block) {
        return block instanceof BlockCarpentersCollapsibleBlock;
    }

    /**
     * Yields UNKNOWN rather than null for a non-TEBase tile, so matchesShape can compare two
     * directions without null checks.
     */
    public static ForgeDirection getCollapsibleDirection(final TileEntity tile) {
        final TEBase carpenter = tile instanceof TEBase ? (TEBase) tile : null;
        return carpenter != null ? Collapsible.INSTANCE.getDirection(carpenter) : ForgeDirection.UNKNOWN;
    }

    public static boolean isGarageDoor(final Block block) {
        return block instanceof BlockCarpentersGarageDoor;
    }

    public static boolean isGarageDoorHost(final TileEntity tile) {
        final TEBase carpenter = tile instanceof TEBase ? (TEBase) tile : null;
        return carpenter != null && GarageDoor.INSTANCE.isHost(carpenter);
    }

    /**
     * Null means the block is neither a ladder nor a torch; UNKNOWN means it is one but has no
     * TEBase tile. Callers must tell the two apart.
     */
    public static ForgeDirection getAttachmentDirection(final Block block, final TileEntity tile) {
        if (block instanceof BlockCarpentersLadder) {
            final TEBase carpenter = tile instanceof TEBase ? (TEBase) tile : null;
            return carpenter != null ? LADDER.getDirection(carpenter) : ForgeDirection.UNKNOWN;
        }
        if (block instanceof BlockCarpentersTorch) {
            final TEBase carpenter = tile instanceof TEBase ? (TEBase) tile : null;
            return carpenter != null ? TORCH.getDirection(carpenter) : ForgeDirection.UNKNOWN;
        }
        return null;
    }

    /**
     * direction must be non-null, so only call this with a value that getAttachmentDirection
     * returned for a ladder or torch.
     */
    public static boolean isFreestandingLadder(final Block block, final ForgeDirection direction) {
        return block instanceof BlockCarpentersLadder && direction.offsetY != 0;
    }

    public static boolean isSlope(final Block block) {
        return block instanceof BlockCarpentersSlope;
    }

    /**
     * Maps saved data to an item subtype by range: 0-27 to 0, 28-35 to 1, 36-43 to 2, 44-60 to 3,
     * 61-64 to 4. For example, data 40 falls in 36..43 and gives subtype 2. Data outside 0..64 or
     * a non-TEBase tile gives null.
     */
    public static ItemStack getSlopeItem(final Block block, final TileEntity tile) {
        final TEBase slope = tile instanceof TEBase ? (TEBase) tile : null;
        if (slope == null || slope.getData() < 0 || slope.getData() > 64) {
            return null;
        }

        final int data = slope.getData();
        final int subtype = data >= 61 ? 4 : data >= 44 ? 3 : data >= 36 ? 2 : data >= 28 ? 1 : 0;
        return new ItemStack(block, 1, subtype);
    }

    /**
     * Always subtype 0, the subtype that matchesSlopePlacement routes to wedgePlacement.
     */
    public static ItemStack getWedgeItem(final ItemStack slope) {
        return new ItemStack(slope.func_77973_b(), 1, 0);
    }

    /**
     * Rebuilds the data a placement of item would set and compares it with the saved data.
     * positive is true for a top-face click or a side-face click in the lower half. For example,
     * subtype 3 clicked on UP gives 45, and clicked on DOWN gives 44. An unknown subtype never
     * matches.
     */
    public static boolean matchesSlopePlacement(final TileEntity tile, final ItemStack item, final ForgeDirection face, final float hitX, final float hitY, final float hitZ, final float yaw, final boolean allowReshape) {
        final TEBase expected = tile instanceof TEBase ? (TEBase) tile : null;
        if (expected == null) {
            return false;
        }

        // facing adds 0.5 before func_76128_c while the corner index does not, so the two can
        // select different quarters for the same yaw. The & 3 keeps both in 0..3 for any yaw,
        // including negative or multi-turn values.
        final int facing = MathHelper.func_76128_c((yaw * 4.0f / 360.0f) + 0.5) & 3;
        final int corner = SLOPE_CORNERS[MathHelper.func_76128_c(yaw * 4.0f / 360.0f) & 3];
        final boolean positive = face == ForgeDirection.UP || (face.offsetY == 0 && hitY < 0.5f);

        final int initial;
        switch (item.func_77960_j()) {
            case 0:
                initial = wedgePlacement(face, hitX, hitY, hitZ, facing);
                break;
            case 1:
                initial = (positive ? 32 : 28) + corner;
                break;
            case 2:
                initial = (positive ? 40 : 36) + corner;
                break;
            case 3:
                initial = positive ? 45 : 44;
                break;
            case 4:
                initial = 61 + TOP_BOTTOM_FACING[facing];
                break;
            default:
                return false;
        }

        // With allowReshape, a mismatch still passes when the hammer helper says the saved shape
        // can be reached from the placed one.
        return initial == expected.getData()
                || allowReshape && CarpentersHammerSupport.canReshapeSlope(expected.getData(), initial);
    }

    /**
     * Top and bottom clicks give 8 or 4 plus the facing table. Side clicks classify the hit point
     * on that face. For the four horizontal faces the ordinal minus 2 is 0..3, which indexes the
     * wedge tables.
     */
    private static int wedgePlacement(final ForgeDirection face, final float hitX, final float hitY, final float hitZ, final int facing) {
        if (face.offsetY != 0) {
            return (face == ForgeDirection.UP ? 8 : 4) + TOP_BOTTOM_FACING[facing];
        }

        // horizontal hit position along the clicked face
        final float across;
        switch (face) {
            case NORTH:
                across = 1.0f - hitX;
                break;
            case WEST:
                across = hitZ;
                break;
            case EAST:
                across = 1.0f - hitZ;
                break;
            default:
                across = hitX;
                break;
        }

        final int side = face.ordinal();
        // Upper half: a hit inside the triangle with across between 1-hitY and hitY gives side+2.
        // For example, hitY 0.9 and across 0.5 pass both bounds. Otherwise a hit within 0.2 of
        // either edge picks a corner wedge: hitY 0.6 and across 0.1 fail the triangle and take
        // WEDGE_NEAR.
        if (hitY > 0.5f) {
            if (across > 1.0f - hitY && across < hitY) {
                return side + 2;
            }
            if (across < 0.2f) {
                return WEDGE_NEAR[side - 2];
            }
            if (across > 0.8f) {
                return WEDGE_FAR[side - 2];
            }
            return side + 2;
        }

        // Lower half mirrors the test with side+6. For example, hitY 0.2 and across 0.5 satisfy
        // 0.5 < 0.8 and 0.5 > 0.2.
        if (across < 1.0f - hitY && across > hitY) {
            return side + 6;
        }
        if (across < 0.2f) {
            return WEDGE_NEAR[side - 2];
        }
        if (across > 0.8f) {
            return WEDGE_FAR[side - 2];
        }
        return side + 6;
    }

    /**
     * A non-TEBase tile never allows configuration.
     */
    public static boolean canConfigure(final TileEntity tile, final EntityPlayer player) {
        final TEBase carpenter = tile instanceof TEBase ? (TEBase) tile : null;
        return carpenter != null && PlayerPermissions.hasElevatedPermission(carpenter, player, true);
    }

    public static boolean passesThroughMicroblockClick(final Block block) {
        return block instanceof BlockCarpentersBlock || isStairs(block) || isCollapsible(block);
    }

    public static boolean isCarpenterTool(final ItemStack stack) {
        return stack.func_77973_b() instanceof ICarpentersHammer || stack.func_77973_b() instanceof ICarpentersChisel;
    }

    /**
     * True for any non-ItemBlock item and for overlay stacks even when they are ItemBlocks.
     */
    public static boolean usesActivationPacket(final ItemStack stack) {
        return !(stack.func_77973_b() instanceof ItemBlock) || BlockProperties.isOverlay(stack);
    }

    public static void sendActivation(final int x, final int y, final int z, final int side) {
        PacketHandler.sendPacketToServer(new PacketActivateBlock(x, y, z, side));
    }

    /**
     * Non-coverable targets always accept the click. A sneaking click is allowed only for stacks
     * that would not send an activation packet. An unsneaking click passes only for a Forge
     * microblock item aimed at a block that lets microblock clicks through.
     */
    public static boolean allowsPlacementClick(final Block clicked, final ItemStack stack, final boolean sneaking) {
        if (!isCoverable(clicked)) {
            return true;
        }
        if (sneaking) {
            return !usesActivationPacket(stack);
        }
        return Mods.FORGE_MICROBLOCK && MicroblockSupport.isMicroblockItem(stack) && passesThroughMicroblockClick(clicked);
    }

    /**
     * Reports every attribute the saved tile holds, each paired with whether the placed tile
     * already matches it. A null or non-TEBase placed tile makes every flag false. A non-TEBase
     * target reports nothing.
     */
    public static void addMaterials(final TileEntity target, final TileEntity placed, final BiConsumer<ItemStack, Boolean> add) {
        final TEBase expected = target instanceof TEBase ? (TEBase) target : null;
        if (expected == null) {
            return;
        }

        final TEBase actual = placed instanceof TEBase ? (TEBase) placed : null;
        for (final byte[] attributes : SURFACE_ATTRIBUTES) {
            for (final byte attribute : attributes) {
                addMaterial(expected, actual, attribute, add);
            }
        }
        // illumination attribute
        addMaterial(expected, actual, (byte) 21, add);
    }

    private static void addMaterial(final TEBase expected, final TEBase actual, final byte attribute, final BiConsumer<ItemStack, Boolean> add) {
        final ItemStack stack = expected.getAttribute(attribute);
        if (stack != null) {
            add.accept(ingredient(stack, attribute), matches(stack, actual, attribute));
        }
    }

    /**
     * A null expected stack matches only an empty slot. addMaterial never passes null, but the
     * public matches and Interaction.isConfirmed can.
     */
    private static boolean matches(final ItemStack expected, final TEBase actual, final byte attribute) {
        final ItemStack placed = actual == null ? null : actual.getAttribute(attribute);
        return expected == null ? placed == null : placed != null && BlockToItemStack.matches(placed, expected);
    }

    /**
     * Builds the single item that supplies an attribute. field_77994_a is set to 1, and for
     * attribute ids up to ATTR_COVER[BASE] whose block rotates or is a BlockDirectional, the
     * damage is replaced by func_149692_a of the saved damage so rotated variants ask for one item
     * form.
     */
    private static ItemStack ingredient(final ItemStack stack, final byte attribute) {
        final ItemStack ingredient = stack.func_77946_l();
        ingredient.field_77994_a = 1;
        if (attribute <= TEBase.ATTR_COVER[BASE]) {
            final Block block = BlockProperties.toBlock(stack);
            final int damage = stack.func_77960_j();
            if (BlockProperties.blockRotates(stack) || block instanceof BlockDirectional) {
                ingredient.func_77964_b(block.func_149692_a(damage));
            }
        }
        return ingredient;
    }

    /**
     * Without a TEBase target, the block matches only when there is no placed tile at all; a
     * non-TEBase placed tile fails. Otherwise shape, hammer settings, every surface attribute and
     * attribute 21 must all agree, checked in that order.
     */
    public static boolean matches(final Block block, final TileEntity target, final TileEntity placed) {
        final TEBase expected = target instanceof TEBase ? (TEBase) target : null;
        if (expected == null) {
            return placed == null;
        }
        final TEBase actual = placed instanceof TEBase ? (TEBase) placed : null;
        if (actual == null || !matchesShape(block, expected, actual) || !CarpentersHammerSupport.matchesSettings(block, expected, actual)) {
            return false;
        }
        for (final byte[] attributes : SURFACE_ATTRIBUTES) {
            for (final byte attribute : attributes) {
                if (!matches(expected.getAttribute(attribute), actual, attribute)) {
                    return false;
                }
            }
        }
        return matches(expected.getAttribute((byte) 21), actual, (byte) 21);
    }

    /**
     * Garage doors compare direction and host flag, and collapsibles compare direction. Full
     * blocks, slopes and stairs compare raw data. Any other block passes on shape alone.
     */
    private static boolean matchesShape(final Block block, final TEBase expected, final TEBase actual) {
        if (isGarageDoor(block)) {
            return GarageDoor.INSTANCE.getDirection(actual) == GarageDoor.INSTANCE.getDirection(expected)
                    && GarageDoor.INSTANCE.isHost(actual) == GarageDoor.INSTANCE.isHost(expected);
        }
        if (isCollapsible(block)) {
            return getCollapsibleDirection(actual) == getCollapsibleDirection(expected);
        }
        return !(block instanceof BlockCarpentersBlock
                || block instanceof BlockCarpentersSlope
                || isStairs(block))
                || actual.getData() == expected.getData();
    }

    /**
     * Returns the yaw to place a garage door host at schematic x,y,z, or null. The host must be a
     * TEBase host facing horizontally and must pass func_149707_d at its world position. The
     * column below is then walked downward, and a yaw is returned only if that walk ends without a
     * null.
     */
    public static Float findGarageDoorYaw(final Block block, final SchematicWorld schematic, final World world, final int x, final int y, final int z) {
        final GarageDoor door = GarageDoor.INSTANCE;
        final TileEntity hostEntity = schematic.func_147438_o(x, y, z);
        final TEBase host = hostEntity instanceof TEBase ? (TEBase) hostEntity : null;
        if (host == null || !door.isHost(host)) {
            return null;
        }
        final ForgeDirection direction = door.getDirection(host);
        if (direction.offsetY != 0 || direction == ForgeDirection.UNKNOWN) {
            return null;
        }

        // Schematic coordinates are offset by schematic.position to address the same spot in the
        // real world.
        final int wx = schematic.position.x + x;
        final int wy = schematic.position.y + y;
        final int wz = schematic.position.z + z;
        if (!block.func_149707_d(world, wx, wy, wz, ForgeDirection.DOWN.ordinal())) {
            return null;
        }

        boolean fillsPanel = true;
        int panelY = y - 1;
        // The loop has no bound; it ends only through a return or break. fillsPanel stays true
        // only while every world position walked so far is in range and replaceable.
        for (int worldY = wy - 1; ; panelY--, worldY--) {
            fillsPanel = fillsPanel && worldY >= 0 && world.func_147439_a(wx, worldY, wz).isReplaceable(world, wx, worldY, wz);
            if (schematic.getBlockIncludingHiddenLayers(x, panelY, z) == block) {
                final TileEntity savedEntity = schematic.func_147438_o(x, panelY, z);
                final TEBase saved = savedEntity instanceof TEBase ? (TEBase) savedEntity : null;
                if (saved == null) {
                    return null;
                }
                // A second host ends the column. This is accepted only if some world position
                // above it was not replaceable.
                if (door.isHost(saved)) {
                    if (fillsPanel) {
                        return null;
                    }
                    break;
                }
                // Each saved panel must face the host's direction. Once fillsPanel is false, the
                // world must already hold a panel of this block and direction there. For example,
                // panels at y-1 and y-2 with wy-1 replaceable and wy-2 holding a matching panel
                // reach y-3; if y-3 holds no door block, the loop breaks and a yaw is returned.
                if (door.getDirection(saved) != direction
                        || !fillsPanel && (worldY < 0
                        || world.func_147439_a(wx, worldY, wz) != block
                        || !isGaragePanel(world.func_147438_o(wx, worldY, wz), direction))) {
                    return null;
                }
                continue;
            }
            // Leaving the door column while every world spot so far is replaceable gives null.
            if (fillsPanel) {
                return null;
            }
            break;
        }

        return Direction.field_71579_d[direction.ordinal()] * 90.0f;
    }

    /**
     * True only for a non-host TEBase panel facing the given direction.
     */
    private static boolean isGaragePanel(final TileEntity tile, final ForgeDirection direction) {
        final TEBase panel = tile instanceof TEBase ? (TEBase) tile : null;
        return panel != null && !GarageDoor.INSTANCE.isHost(panel) && GarageDoor.INSTANCE.getDirection(panel) == direction;
    }

    /**
     * Asks block.func_149660_a for the metadata this click would give and maps it to stair data.
     * Values below 12 are used as they are, 12 becomes 4 plus the facing table, and anything above
     * becomes 8 plus it. For example, metadata 12 with facing 2 gives 4 + 1 = 5.
     */
    public static boolean matchesStairPlacement(final TileEntity tile, final Block block, final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ, final float yaw, final boolean allowReshape) {
        final TEBase expected = tile instanceof TEBase ? (TEBase) tile : null;
        if (expected == null) {
            return false;
        }

        final int metadata = block.func_149660_a(world, x, y, z, side, hitX, hitY, hitZ, 0);
        final int facing = MathHelper.func_76128_c((yaw * 4.0f / 360.0f) + 0.5) & 3;
        final int requested = metadata < 12 ? metadata : (metadata == 12 ? 4 : 8) + TOP_BOTTOM_FACING[facing];
        return requested == expected.getData()
                || allowReshape && CarpentersHammerSupport.canReshapeStair(expected.getData(), requested);
    }

    /**
     * Picks the next single action that brings the placed tile closer to the target, or null. The
     * order is: base dye or overlay via the first bare face, then covers from the base slot down
     * to face 0, then attribute 21, then dye or overlay on faces that are already covered. An open
     * garage door or a shape mismatch yields null.
     */
    public static Interaction findAttachment(final Block block, final TileEntity target, final TileEntity placed, final EntityPlayer player, final Predicate<ItemStack> available) {
        final TEBase expected = target instanceof TEBase ? (TEBase) target : null;
        if (expected == null) {
            return null;
        }

        final TEBase actual = placed instanceof TEBase ? (TEBase) placed : null;
        if (actual == null || !matchesShape(block, expected, actual) || isGarageDoor(block) && GarageDoor.INSTANCE.isOpen(actual)) {
            return null;
        }

        // Read once before the loop, so side covers are offered only after a base cover existed at
        // call time.
        final boolean hasBaseCover = actual.hasAttribute(TEBase.ATTR_COVER[BASE]);
        // Base-layer decorations are applied by clicking a face with no cover; -1 means every face
        // is covered.
        final int bareFace = uncoveredFace(actual);
        if (bareFace != -1) {
            final Interaction decoration = findDecoration(expected, actual, BASE, bareFace, available);
            if (decoration != null) {
                return decoration;
            }
        }

        // True when a base dye or overlay is still missing, even if none is available, so the loop
        // below leaves the bare face uncovered for it.
        final boolean needsBaseDecoration = FeatureRegistry.enableDyeColors && isMissing(expected, actual, TEBase.ATTR_DYE[BASE])
                || FeatureRegistry.enableOverlays && isMissing(expected, actual, TEBase.ATTR_OVERLAY[BASE]);
        for (int side = BASE; side >= 0; side--) {
            final byte attribute = TEBase.ATTR_COVER[side];
            final ItemStack cover = expected.getAttribute(attribute);
            // A base cover needs a bare face to click, so it is skipped when bareFace is -1. Side
            // covers are skipped until the base cover exists.
            if (side == bareFace && needsBaseDecoration || !FeatureRegistry.enableCovers || cover == null || actual.hasAttribute(attribute) || (side == BASE ? bareFace == -1 : !hasBaseCover)) {
                continue;
            }

            final ItemStack item = ingredient(cover, attribute);
            // The ingredient must be available, be a cover, and land with the saved damage for
            // this player's current orientation.
            if (available.test(item) && BlockProperties.isCover(item) && matchesCoverDamage(cover, item, actual, player)) {
                // A base cover is applied through the bare face; a face cover through its own
                // face. Cover clicks are not sneaking.
                return new Interaction(item, side == BASE ? bareFace : side, false, attribute, cover);
            }
        }

        if (FeatureRegistry.enableIllumination) {
            // Attribute 21 is aimed at face 1.
            final Interaction illuminator = missing(expected, actual, (byte) 21, 1, available);
            if (illuminator != null) {
                return illuminator;
            }
        }

        // Face decorations are offered only on faces that already hold a cover.
        for (int face = 0; face < BASE; face++) {
            if (actual.hasAttribute(TEBase.ATTR_COVER[face])) {
                final Interaction decoration = findDecoration(expected, actual, face, face, available);
                if (decoration != null) {
                    return decoration;
                }
            }
        }
        return null;
    }

    /**
     * Dye takes precedence; the overlay is tried only when no dye interaction was found.
     */
    private static Interaction findDecoration(final TEBase expected, final TEBase actual, final int side, final int face, final Predicate<ItemStack> available) {
        final Interaction dye = FeatureRegistry.enableDyeColors
                ? missing(expected, actual, TEBase.ATTR_DYE[side], face, available)
                : null;
        return dye == null && FeatureRegistry.enableOverlays
                ? missing(expected, actual, TEBase.ATTR_OVERLAY[side], face, available)
                : dye;
    }

    /**
     * Predicts the damage a cover would get if this player placed it now. BlockDirectional uses
     * the yaw quarter with a 2.5 offset. A rotating block asks func_149660_a at the tile's
     * position with a centred hit: side 0 or 1 when field_70125_A is beyond ±45, otherwise a side
     * taken from the Direction tables for the facing.
     */
    private static boolean matchesCoverDamage(final ItemStack cover, final ItemStack item, final TEBase tile, final EntityPlayer player) {
        final Block block = BlockProperties.toBlock(item);
        int damage = block instanceof BlockDirectional
                ? MathHelper.func_76128_c((player.field_70177_z * 4.0f / 360.0f) + 2.5) & 3
                : item.func_77960_j();
        if (BlockProperties.blockRotates(item)) {
            final int facing = MathHelper.func_76128_c((player.field_70177_z * 4.0f / 360.0f) + 0.5) & 3;
            final int side = player.field_70125_A < -45.0f ? 0 : player.field_70125_A > 45.0f ? 1 : Direction.field_71582_c[Direction.field_71580_e[facing]];
            damage = block.func_149660_a(player.field_70170_p, tile.field_145851_c, tile.field_145848_d, tile.field_145849_e, side, 0.5f, 0.5f, 0.5f, damage);
        }
        return damage == cover.func_77960_j();
    }

    /**
     * Returns the first face 0..5 without a cover, so faces are filled in ascending order.
     */
    private static int uncoveredFace(final TEBase tile) {
        for (int side = 0; side < BASE; side++) {
            if (!tile.hasAttribute(TEBase.ATTR_COVER[side])) {
                return side;
            }
        }
        return -1;
    }

    /**
     * Unlike cover interactions, this offers the saved stack itself rather than an ingredient
     * copy, and marks the click as sneaking.
     */
    private static Interaction missing(final TEBase expected, final TEBase actual, final byte attribute, final int face, final Predicate<ItemStack> available) {
        final ItemStack stack = expected.getAttribute(attribute);
        return stack != null && !actual.hasAttribute(attribute) && available.test(stack)
                ? new Interaction(stack, face, true, attribute, stack)
                : null;
    }

    /**
     * Ignores availability and whether the stacks match; it only gates needsBaseDecoration.
     */
    private static boolean isMissing(final TEBase expected, final TEBase actual, final byte attribute) {
        return expected.hasAttribute(attribute) && !actual.hasAttribute(attribute);
    }

    /**
     * One click to perform: the item, the face to click and whether to sneak. It also keeps the
     * attribute and the stack that click should produce, so isConfirmed can check the outcome
     * afterwards.
     */
    public static final class Interaction {

        public final ItemStack item;
        public final int face;
        public final boolean sneaking;
        private final byte attribute;
        private final ItemStack expected;

        private Interaction(final ItemStack item, final int face, final boolean sneaking, final byte attribute, final ItemStack expected) {
            this.item = item;
            this.face = face;
            this.sneaking = sneaking;
            this.attribute = attribute;
            this.expected = expected;
        }

        /**
         * Re-reads the tile after the click; it is true only when the target attribute now matches
         * the saved stack.
         */
        public boolean isConfirmed(final TileEntity tile) {
            final TEBase actual = tile instanceof TEBase ? (TEBase) tile : null;
            return actual != null && matches(this.expected, actual, this.attribute);
        }
    }
}
