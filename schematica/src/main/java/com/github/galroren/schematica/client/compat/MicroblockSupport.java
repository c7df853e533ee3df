/*
 * Compares the multipart contents of a blueprint tile entity with what is placed in the world, and
 * finds a click that would place the missing microblocks. renderMissingParts and addMaterials
 * remove placed parts from the blueprint list one for one, then render or report whatever is left.
 * findPlacement turns each missing size into candidate item stacks and runs up to three
 * PlacementSearch passes. Each pass rotates the player's yaw, pitch and sneak flag toward sample
 * points on block faces, and findPlacement restores them afterwards. Block bound fields are saved
 * and restored around every trace because the traces overwrite them.
 */
package com.github.galroren.schematica.client.compat;

import codechicken.lib.raytracer.IndexedCuboid6;
import codechicken.lib.raytracer.RayTracer;
import codechicken.lib.render.CCRenderState;
import codechicken.lib.vec.Cuboid6;
import codechicken.lib.vec.Vector3;
import codechicken.microblock.CommonMicroClass;
import codechicken.microblock.ExecutablePlacement;
import codechicken.microblock.ExpandingPlacement;
import codechicken.microblock.ItemMicroPart;
import codechicken.microblock.Microblock;
import codechicken.microblock.MicroblockPlacement;
import codechicken.multipart.BlockMultipart;
import codechicken.multipart.TMultiPart;
import codechicken.multipart.TSlottedPart;
import codechicken.multipart.TileMultipart;

import com.github.galroren.schematica.reference.Mods;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import scala.collection.Iterator;

/**
 * Holds only static helpers plus two small value types; the private constructor prevents
 * instances.
 */
public final class MicroblockSupport {
    /**
     * Fractions along each free axis of a face, tried centre first, then further out, then near
     * the edges; 5 × 5 gives up to 25 aim points per face.
     */
    private static final double[] FACE_SAMPLES = new double[]{0.5, 0.125, 0.875, 0.03125, 0.96875};
    /**
     * Taken off the server eye offset only when the search runs with sneaking on.
     */
    private static final double SERVER_SNEAK_EYE_OFFSET = 0.08D;

    /**
     * NBT key whose string values itemsMatch compares.
     */
    public static final String NBT_MAT = "mat";

    private MicroblockSupport() {
    }

    public static boolean isMultipartBlock(final Block block) {
        return block instanceof BlockMultipart;
    }

    public static boolean isMicroblockItem(final ItemStack stack) {
        return stack.func_77973_b() instanceof ItemMicroPart;
    }

    /**
     * Both stacks must carry a tag compound (func_77942_o) and the same "mat" string; a stack
     * without a tag never matches, even against itself.
     */
    public static boolean itemsMatch(final ItemStack stack, final ItemStack target) {
        return stack.func_77969_a(target) && stack.func_77942_o() && target.func_77942_o()
                && stack.func_77978_p().func_74779_i(NBT_MAT).equals(target.func_77978_p().func_74779_i(NBT_MAT));
    }

    public static boolean hasMicroblocks(final TileEntity tileEntity) {
        return !getParts(tileEntity).isEmpty();
    }

    /**
     * Draws only the blueprint microblocks that have no exact placed counterpart. If the placed
     * tile is not a TileMultipart, nothing is drawn here.
     */
    public static void renderMissingParts(final IBlockAccess blockAccess, final TileEntity placedTileEntity, final int x, final int y, final int z, final int pass) {
        if (!(placedTileEntity instanceof TileMultipart)) {
            return;
        }

        final List<Microblock> blueprintParts = getParts(blockAccess.func_147438_o(x, y, z));
        if (blueprintParts.isEmpty()) {
            return;
        }

        final List<Microblock> placedParts = getParts(placedTileEntity);
        // removeMatch deletes each placed part it consumes, so one placed part can cancel only one
        // blueprint part; two identical blueprint parts with one placed still leave one to render.
        blueprintParts.removeIf(part -> removeMatch(placedParts, part));
        if (blueprintParts.isEmpty()) {
            return;
        }

        final CCRenderState ccRenderState = CCRenderState.instance();
        ccRenderState.resetInstance();
        // Lighting is located in the blueprint's block access at the same coordinates the parts
        // are rendered at.
        ccRenderState.lightMatrix.locate(blockAccess, x, y, z);
        try {
            final Vector3 renderOffset = new Vector3(x, y, z);
            for (final Microblock missingPart : blueprintParts) {
                missingPart.renderStatic(renderOffset, pass);
            }
        } finally {
            // Runs in finally, so the shared render state drops its block access even if a part's
            // renderStatic throws.
            ccRenderState.lightMatrix.access = null;
        }
    }

    /**
     * Returns false only when the blueprint holds neither microblocks nor other parts, so the
     * caller can handle the block another way. Otherwise every drop goes to the consumer with true
     * when it is already placed and false when it is still needed.
     */
    public static boolean addMaterials(final TileEntity blueprintTileEntity, final TileEntity placedTileEntity, final BiConsumer<ItemStack, Boolean> consumer) {
        final List<Microblock> blueprintParts = getParts(blueprintTileEntity);
        final List<TMultiPart> otherBlueprintParts = getOtherParts(blueprintTileEntity);
        if (blueprintParts.isEmpty() && otherBlueprintParts.isEmpty()) {
            return false;
        }

        final List<TMultiPart> placedOtherParts = getOtherParts(placedTileEntity);
        // Non-microblock parts are paired by type and slot mask, and all drops of one part share
        // that part's matched flag.
        for (final TMultiPart blueprintOtherPart : otherBlueprintParts) {
            final boolean matched = removeOtherPartMatch(placedOtherParts, blueprintOtherPart);
            for (final ItemStack drop : blueprintOtherPart.getDrops()) {
                consumer.accept(drop, matched);
            }
        }

        final List<Microblock> placedParts = getParts(placedTileEntity);
        for (final Microblock blueprintPart : blueprintParts) {
            if (removeMatch(placedParts, blueprintPart)) {
                for (final ItemStack drop : blueprintPart.getDrops()) {
                    consumer.accept(drop, true);
                }
                continue;
            }

            // A same-material, same-shape, same-class placed part that is smaller counts as a
            // start; its drops count as placed and only the difference is reported missing.
            final Microblock partialMatch = findPartialMatch(placedParts, blueprintPart);
            if (partialMatch == null) {
                for (final ItemStack drop : blueprintPart.getDrops()) {
                    consumer.accept(drop, false);
                }
            } else {
                // Removed so that a later blueprint part of the same orientation cannot reuse it.
                placedParts.remove(partialMatch);
                for (final ItemStack drop : partialMatch.getDrops()) {
                    consumer.accept(drop, true);
                }

                // the missing size is made up of power-of-two sized pieces
                int missingSize = blueprintPart.getSize() - partialMatch.getSize();
                // Example: blueprint size 6 with size 2 placed leaves 4; highestOneBit gives one
                // size-4 piece, the loop ends at 0, and a single stack is reported.
                while (missingSize > 0) {
                    final int partSize = Integer.highestOneBit(missingSize);
                    // The item class ID goes above the low byte and the piece size sits in the low
                    // 8 bits; predictPlacement reads the size back with & 0xFF.
                    final int damage = blueprintPart.itemClassID() << 8 | partSize;
                    consumer.accept(ItemMicroPart.create(damage, blueprintPart.getMaterial()), false);
                    missingSize -= partSize;
                }
            }
        }
        return true;
    }

    /**
     * Returns null when nothing is missing, when the predicate rejects every candidate stack, or
     * when no pass finds a usable click.
     */
    public static Click findPlacement(final EntityClientPlayerMP thePlayer, final TileEntity blueprintTileEntity, final int x, final int y, final int z, final Predicate<ItemStack> predicate) {
        final List<Microblock> blueprintParts = getParts(blueprintTileEntity);
        final List<Microblock> placedParts = getParts(thePlayer.field_70170_p.func_147438_o(x, y, z));
        blueprintParts.removeIf(part -> removeMatch(placedParts, part));

        final List<PlacementRequest> placementRequests = new ArrayList<>();
        final List<PlacementRequest> expandingRequests = new ArrayList<>();
        for (final Microblock blueprintPart : blueprintParts) {
            final Microblock partialMatch = findPartialMatch(placedParts, blueprintPart);
            final int placedSize = partialMatch == null ? 0 : partialMatch.getSize();
            // Parts that already have a smaller placed piece must be grown, so their requests go
            // to the expanding list; the others need a new placement.
            final List<PlacementRequest> requests = placedSize == 0 ? placementRequests : expandingRequests;

            // Sizes halve from the largest power of two in the gap. Example: blueprint 4 with
            // nothing placed gives requests 4, 2 and 1, with result sizes 4, 2 and 1, largest
            // first. With placed 2 and blueprint 8, the gap is 6 and the result sizes are 6, 4 and
            // 3.
            int requestSize = Integer.highestOneBit(blueprintPart.getSize() - placedSize);
            while (requestSize > 0) {
                final ItemStack stack = ItemMicroPart.create(blueprintPart.itemClassID() << 8 | requestSize, blueprintPart.getMaterial());
                if (predicate.test(stack)) {
                    requests.add(new PlacementRequest(blueprintPart, stack, placedSize + requestSize));
                }
                requestSize >>= 1;
            }
        }
        if (placementRequests.isEmpty() && expandingRequests.isEmpty()) {
            return null;
        }

        // Saved because aimAt overwrites yaw and pitch and findClick overwrites the sneak flag.
        final float originalYaw = thePlayer.field_70177_z;
        final float originalPitch = thePlayer.field_70125_A;
        final boolean originalSneaking = thePlayer.field_71158_b.field_78899_d;
        try {
            // Expanding pass first: sneak flag off, placement allowed at the target block itself,
            // and any block may be clicked.
            final Click expandingClick = findClick(thePlayer, x, y, z, expandingRequests, false, true, block -> true);
            if (expandingClick != null) {
                return expandingClick;
            }

            // Reset so the next pass's crosshair trace in find starts from the player's real view,
            // not from the last angle tried.
            thePlayer.field_70177_z = originalYaw;
            thePlayer.field_70125_A = originalPitch;
            // New-placement pass with sneaking on; when the Carpenter's Blocks integration is
            // enabled, blocks it reports as coverable are excluded.
            final Click placementClick = findClick(thePlayer, x, y, z, placementRequests, true, false, block -> !Mods.CARPENTERS_BLOCKS || !CarpentersBlocksSupport.isCoverable(block));
            // Without that integration there is no third pass, so a null here is final.
            if (placementClick != null || !Mods.CARPENTERS_BLOCKS) {
                return placementClick;
            }

            thePlayer.field_70177_z = originalYaw;
            thePlayer.field_70125_A = originalPitch;
            // Last pass with sneaking off, only against blocks that CarpentersBlocksSupport lets a
            // microblock click pass through.
            return findClick(thePlayer, x, y, z, placementRequests, false, false, CarpentersBlocksSupport::passesThroughMicroblockClick);
        } finally {
            // The finally block restores the player even when a Click is returned; the Click has
            // already copied the angles and sneak state it needs.
            thePlayer.field_70177_z = originalYaw;
            thePlayer.field_70125_A = originalPitch;
            thePlayer.field_71158_b.field_78899_d = originalSneaking;
        }
    }

    /**
     * Returns null at once for an empty request list. Otherwise it sets the player's sneak flag to
     * the pass's mode and leaves it set; findPlacement's finally block undoes it.
     */
    private static Click findClick(final EntityClientPlayerMP thePlayer, final int x, final int y, final int z, final List<PlacementRequest> requests, final boolean sneaking, final boolean allowPlacementAtRenderBlock, final Predicate<Block> canClick) {
        if (requests.isEmpty()) {
            return null;
        }

        thePlayer.field_71158_b.field_78899_d = sneaking;
        final Vec3 eye = RayTracer.getStartVec(thePlayer);
        // difference between the eye height the server uses and the client's ray start
        final double serverEyeOffset = thePlayer.field_70121_D.field_72338_b + 1.62F - thePlayer.field_70163_u - (sneaking ? SERVER_SNEAK_EYE_OFFSET : 0.0D);
        return new PlacementSearch(thePlayer, x, y, z, requests, eye, serverEyeOffset, allowPlacementAtRenderBlock, canClick).find();
    }

    /**
     * Carries one pass's fixed inputs through the chain find, tryBlock, tryBlockFaces, tryBounds,
     * tryFace and tryAim; the first non-null Click stops the search.
     */
    private static final class PlacementSearch {
        private final EntityClientPlayerMP thePlayer;
        private final World world;
        private final int x;
        private final int y;
        private final int z;
        private final List<PlacementRequest> requests;
        private final Vec3 eye;
        /**
         * The client eye shifted vertically by the offset computed in findClick, so a second trace
         * can test the placement from where the server is expected to trace.
         */
        private final Vec3 serverEye;
        private final double reach;
        /**
         * Aim points are lowered by half the offset. For a roughly level ray, the client trace
         * then lands about half the offset below the sample and the server trace about half above
         * it, so both stay near the sample point.
         */
        private final double aimOffsetY;
        private final boolean allowPlacementAtRenderBlock;
        private final Predicate<Block> canClick;

        private PlacementSearch(final EntityClientPlayerMP thePlayer, final int x, final int y, final int z, final List<PlacementRequest> requests, final Vec3 eye, final double serverEyeOffset, final boolean allowPlacementAtRenderBlock, final Predicate<Block> canClick) {
            this.thePlayer = thePlayer;
            this.world = thePlayer.field_70170_p;
            this.x = x;
            this.y = y;
            this.z = z;
            this.requests = requests;
            this.eye = eye;
            this.serverEye = eye.func_72441_c(0.0D, serverEyeOffset, 0.0D);
            this.reach = RayTracer.getBlockReachDistance(thePlayer);
            this.aimOffsetY = -serverEyeOffset / 2.0D;
            this.allowPlacementAtRenderBlock = allowPlacementAtRenderBlock;
            this.canClick = canClick;
        }

        /**
         * Tries the player's current view first, then every face of the target block. Only in a
         * new-placement pass does it go on to the six neighbours.
         */
        private Click find() {
            final Vec3 look = this.thePlayer.func_70676_i(1.0F);
            final MovingObjectPosition currentMop = traceWithoutChangingBounds(this.world, this.eye,
                    this.eye.func_72441_c(look.field_72450_a * this.reach, look.field_72448_b * this.reach, look.field_72449_c * this.reach));
            // Manhattan distance limits the crosshair hit: the expanding pass accepts only the
            // target block (0), while placement passes also accept a face neighbour (1), such as a
            // hit at x+1, y, z.
            if (currentMop != null
                    && Math.abs(currentMop.field_72311_b - this.x) + Math.abs(currentMop.field_72312_c - this.y) + Math.abs(currentMop.field_72309_d - this.z) <= (this.allowPlacementAtRenderBlock ? 0 : 1)) {
                final Block currentBlock = this.world.func_147439_a(currentMop.field_72311_b, currentMop.field_72312_c, currentMop.field_72309_d);
                // tryAim runs with the current yaw and pitch, so a view that already works needs
                // no re-aiming.
                final Click currentClick = withSavedBlockBounds(currentBlock, () -> tryAim(currentMop.field_72311_b, currentMop.field_72312_c, currentMop.field_72309_d, currentMop.field_72310_e));
                if (currentClick != null) {
                    return currentClick;
                }
            }

            final Click renderBlockClick = tryBlock(this.x, this.y, this.z, ForgeDirection.UNKNOWN);
            // In the expanding pass the target block is the only candidate, so its result is final
            // even when null.
            if (renderBlockClick != null || this.allowPlacementAtRenderBlock) {
                return renderBlockClick;
            }

            for (final ForgeDirection side : ForgeDirection.VALID_DIRECTIONS) {
                // Only the neighbour's face that points back at the target is tried; for the
                // neighbour on the east side, that is its west face.
                final Click click = tryBlock(this.x + side.offsetX, this.y + side.offsetY, this.z + side.offsetZ, side.getOpposite());
                if (click != null) {
                    return click;
                }
            }
            return null;
        }

        /**
         * Returns null for a position that fails the world check or a block that canClick rejects;
         * otherwise the face search runs with the block's bounds saved.
         */
        private Click tryBlock(final int srcX, final int srcY, final int srcZ, final ForgeDirection targetFace) {
            final Block block = this.world.func_147439_a(srcX, srcY, srcZ);
            if (this.world.func_147437_c(srcX, srcY, srcZ) || !this.canClick.test(block)) {
                return null;
            }
            return withSavedBlockBounds(block, () -> tryBlockFaces(block, srcX, srcY, srcZ, targetFace));
        }

        /**
         * For a TileMultipart, each part's sub-part cuboids, shifted to world coordinates, are
         * tried in turn. Any other block uses its box from func_149633_g after func_149719_a, or a
         * full unit cube when that box is null.
         */
        private Click tryBlockFaces(final Block block, final int srcX, final int srcY, final int srcZ, final ForgeDirection targetFace) {
            final TileEntity tileEntity = this.world.func_147438_o(srcX, srcY, srcZ);
            if (tileEntity instanceof TileMultipart) {
                final Iterator<TMultiPart> parts = ((TileMultipart) tileEntity).partList().iterator();
                while (parts.hasNext()) {
                    final TMultiPart part = parts.next();
                    final Vector3 offset = new Vector3(srcX, srcY, srcZ);
                    for (final IndexedCuboid6 bounds : part.getSubParts()) {
                        final Click multipartClick = tryBounds(srcX, srcY, srcZ, targetFace, bounds.copy().add(offset));
                        if (multipartClick != null) {
                            return multipartClick;
                        }
                    }
                }
                // A multipart with no usable sub-part returns null without falling back to the
                // block box.
                return null;
            }

            block.func_149719_a(this.world, srcX, srcY, srcZ);
            final AxisAlignedBB boundingBox = block.func_149633_g(this.world, srcX, srcY, srcZ);
            final Cuboid6 bounds = boundingBox == null
                    ? new Cuboid6(srcX, srcY, srcZ, srcX + 1, srcY + 1, srcZ + 1)
                    : new Cuboid6(boundingBox);
            return tryBounds(srcX, srcY, srcZ, targetFace, bounds);
        }

        /**
         * ForgeDirection.UNKNOWN stands for any face, so all six are tried in VALID_DIRECTIONS
         * order.
         */
        private Click tryBounds(final int srcX, final int srcY, final int srcZ, final ForgeDirection targetFace, final Cuboid6 bounds) {
            if (targetFace != ForgeDirection.UNKNOWN) {
                return tryFace(srcX, srcY, srcZ, targetFace, bounds);
            }

            for (final ForgeDirection side : ForgeDirection.VALID_DIRECTIONS) {
                final Click click = tryFace(srcX, srcY, srcZ, side, bounds);
                if (click != null) {
                    return click;
                }
            }
            return null;
        }

        private Click tryFace(final int srcX, final int srcY, final int srcZ, final ForgeDirection face, final Cuboid6 bounds) {
            // fixedCoord is the plane of this face on the cuboid, taken from getSide by the face
            // ordinal.
            final double fixedCoord = bounds.getSide(face.ordinal());
            final double sideDistance = face.offsetX != 0
                    ? (this.eye.field_72450_a - fixedCoord) * face.offsetX
                    : face.offsetY != 0
                    ? (this.eye.field_72448_b - fixedCoord) * face.offsetY
                    : (this.eye.field_72449_c - fixedCoord) * face.offsetZ;
            // sideDistance is positive only when the eye is on the outward side of the face.
            // Example: an up face at y 65 with the eye at 66.6 gives 1.6 and is tried; an eye
            // below it gives a negative value and the face is skipped.
            if (sideDistance <= 0.0D || sideDistance > this.reach) {
                return null;
            }

            // The two sample loops cover the two free axes: for X faces first goes to Y and second
            // to Z, for Y faces to X and Z, and for Z faces to X and Y.
            for (final double firstSample : FACE_SAMPLES) {
                for (final double secondSample : FACE_SAMPLES) {
                    final double sampleX = face.offsetX == 0 ? bounds.min.x + (bounds.max.x - bounds.min.x) * firstSample : fixedCoord;
                    final double sampleY = face.offsetY == 0
                            ? bounds.min.y + (bounds.max.y - bounds.min.y) * (face.offsetX == 0 ? secondSample : firstSample)
                            : fixedCoord;
                    final double sampleZ = face.offsetZ == 0 ? bounds.min.z + (bounds.max.z - bounds.min.z) * secondSample : fixedCoord;
                    final double sampledAimY = sampleY + this.aimOffsetY;
                    // Points whose result exceeds reach squared are skipped without a square root.
                    if (this.eye.func_72445_d(sampleX, sampledAimY, sampleZ) > this.reach * this.reach) {
                        continue;
                    }

                    // aimAt overwrites the player's yaw and pitch, and tryAim reads the look
                    // vector back from them; on success they are left in place for the Click.
                    aimAt(this.thePlayer, this.eye, sampleX, sampledAimY, sampleZ);
                    final Click click = tryAim(srcX, srcY, srcZ, face.ordinal());
                    if (click != null) {
                        return click;
                    }
                }
            }
            return null;
        }

        /**
         * Accepts a request only when three checks pass: the client trace hits this block on the
         * face and predicts a valid placement; a trace from the server eye in the same direction
         * gives the same face and also a valid placement; and a full world trace from the eye
         * reaches this block's face first.
         */
        private Click tryAim(final int srcX, final int srcY, final int srcZ, final int face) {
            final Vec3 look = this.thePlayer.func_70676_i(1.0F);
            final double deltaX = look.field_72450_a * this.reach;
            final double deltaY = look.field_72448_b * this.reach;
            final double deltaZ = look.field_72449_c * this.reach;
            final Vec3 end = this.eye.func_72441_c(deltaX, deltaY, deltaZ);
            final Block block = this.world.func_147439_a(srcX, srcY, srcZ);
            // Checked here too, because find's crosshair path calls tryAim without going through
            // tryBlock.
            if (!this.canClick.test(block)) {
                return null;
            }
            final MovingObjectPosition mop = block.func_149731_a(this.world, srcX, srcY, srcZ, this.eye, end);
            if (mop == null || mop.field_72310_e != face) {
                return null;
            }

            for (final PlacementRequest request : this.requests) {
                final ExecutablePlacement placement = predictPlacement(this.thePlayer, this.x, this.y, this.z, request, mop, this.allowPlacementAtRenderBlock);
                if (placement == null) {
                    continue;
                }

                // the server traces from its own eye position, so the placement has to work from there too
                final MovingObjectPosition serverMop = block.func_149731_a(this.world, srcX, srcY, srcZ, this.serverEye, this.serverEye.func_72441_c(deltaX, deltaY, deltaZ));
                if (serverMop == null || serverMop.field_72310_e != face
                        || predictPlacement(this.thePlayer, this.x, this.y, this.z, request, serverMop, this.allowPlacementAtRenderBlock) == null) {
                    continue;
                }

                final MovingObjectPosition renderedBlockMop = traceWithoutChangingBounds(this.world, this.eye, end);
                if (renderedBlockMop == null
                        || renderedBlockMop.field_72311_b != srcX
                        || renderedBlockMop.field_72312_c != srcY
                        || renderedBlockMop.field_72309_d != srcZ
                        || renderedBlockMop.field_72310_e != face) {
                    // Returns null rather than moving to the next request, because a blocked line
                    // of sight does not depend on which request is used.
                    return null;
                }
                // Copies the current angles and sneak state, so a later restore of the player does
                // not change the Click.
                return new Click(request.item, mop, this.thePlayer.field_70177_z, this.thePlayer.field_70125_A, this.thePlayer.func_70093_af(), placement.part());
            }
            return null;
        }
    }

    // walks the ray block by block, restoring each block's bounds after its ray trace
    private static MovingObjectPosition traceWithoutChangingBounds(final World world, final Vec3 start, final Vec3 end) {
        // origin is moved forward in place below, from one block boundary to the next.
        final Vec3 origin = start.func_72441_c(0.0D, 0.0D, 0.0D);
        final int endX = MathHelper.func_76128_c(end.field_72450_a);
        final int endY = MathHelper.func_76128_c(end.field_72448_b);
        final int endZ = MathHelper.func_76128_c(end.field_72449_c);
        int blockX = MathHelper.func_76128_c(origin.field_72450_a);
        int blockY = MathHelper.func_76128_c(origin.field_72448_b);
        int blockZ = MathHelper.func_76128_c(origin.field_72449_c);
        // At most 202 blocks are visited; a longer ray returns null after the loop.
        for (int i = 0; i <= 201; ++i) {
            final Block hitBlock = world.func_147439_a(blockX, blockY, blockZ);
            // Blocks that fail this func_149678_a test with their metadata are passed over without
            // a trace.
            if (hitBlock.func_149678_a(world.func_72805_g(blockX, blockY, blockZ), false)) {
                final int x = blockX;
                final int y = blockY;
                final int z = blockZ;
                final MovingObjectPosition mop = withSavedBlockBounds(hitBlock, () -> hitBlock.func_149731_a(world, x, y, z, origin, end));
                if (mop != null) {
                    return mop;
                }
            }

            // Reaching the end block without a hit ends the walk.
            if (blockX == endX && blockY == endY && blockZ == endZ) {
                return null;
            }

            // The next boundary on each axis is the block's upper face when moving toward a larger
            // end coordinate, otherwise its lower face.
            final double nextX = blockX + (endX > blockX ? 1.0D : 0.0D);
            final double nextY = blockY + (endY > blockY ? 1.0D : 0.0D);
            final double nextZ = blockZ + (endZ > blockZ ? 1.0D : 0.0D);
            final double deltaX = end.field_72450_a - origin.field_72450_a;
            final double deltaY = end.field_72448_b - origin.field_72448_b;
            final double deltaZ = end.field_72449_c - origin.field_72449_c;
            // Each value is the fraction of the remaining ray needed to reach that axis's
            // boundary; an axis already at its end block gets infinity and is never chosen.
            // Example: origin x 10.3 and end x 14.3 in block 10 give (11 - 10.3) / 4 = 0.175.
            final double steppedX = blockX == endX ? Double.POSITIVE_INFINITY : (nextX - origin.field_72450_a) / deltaX;
            final double steppedY = blockY == endY ? Double.POSITIVE_INFINITY : (nextY - origin.field_72448_b) / deltaY;
            final double steppedZ = blockZ == endZ ? Double.POSITIVE_INFINITY : (nextZ - origin.field_72449_c) / deltaZ;
            // Ties never pick x; y wins only when strictly below z, and otherwise z is stepped.
            final boolean x = steppedX < steppedY && steppedX < steppedZ;
            final boolean y = !x && steppedY < steppedZ;
            final boolean z = !x && !y;
            final double step = x ? steppedX : y ? steppedY : steppedZ;
            // The chosen axis is set exactly on its boundary, and the other two move by the same
            // fraction of the ray.
            origin.field_72450_a = x ? nextX : origin.field_72450_a + deltaX * step;
            origin.field_72448_b = y ? nextY : origin.field_72448_b + deltaY * step;
            origin.field_72449_c = z ? nextZ : origin.field_72449_c + deltaZ * step;
            // When stepping in the negative direction, origin sits on the lower face of the
            // current block, so flooring alone would stay put. Example: leaving block 10 toward -x
            // gives x 10.0, floor 10, minus 1 gives block 9.
            blockX = MathHelper.func_76128_c(origin.field_72450_a) - (x && deltaX < 0.0D ? 1 : 0);
            blockY = MathHelper.func_76128_c(origin.field_72448_b) - (y && deltaY < 0.0D ? 1 : 0);
            blockZ = MathHelper.func_76128_c(origin.field_72449_c) - (z && deltaZ < 0.0D ? 1 : 0);
        }
        return null;
    }

    /**
     * Copies the block's six bound fields, runs the action and writes them back in finally, so the
     * action's result is returned and the bounds are restored even if it throws.
     */
    private static <T> T withSavedBlockBounds(final Block block, final Supplier<T> action) {
        final double minX = block.field_149759_B;
        final double minY = block.field_149760_C;
        final double minZ = block.field_149754_D;
        final double maxX = block.field_149755_E;
        final double maxY = block.field_149756_F;
        final double maxZ = block.field_149757_G;
        try {
            return action.get();
        } finally {
            block.field_149759_B = minX;
            block.field_149760_C = minY;
            block.field_149754_D = minZ;
            block.field_149755_E = maxX;
            block.field_149756_F = maxY;
            block.field_149757_G = maxZ;
        }
    }

    /**
     * Builds the placement the hit would produce, using the low byte of the damage as the size.
     * Returns null when there is none, when its expanding kind differs from the pass, when it
     * lands off the target block, when its material, shape or class differ from the blueprint
     * part, or when the resulting size is not the requested result size.
     */
    private static ExecutablePlacement predictPlacement(final EntityClientPlayerMP thePlayer, final int x, final int y, final int z, final PlacementRequest request, final MovingObjectPosition mop, final boolean allowPlacementAtRenderBlock) {
        final int damage = request.item.func_77960_j();
        final CommonMicroClass microClass = CommonMicroClass.getMicroClass(damage);
        final ExecutablePlacement placement = new MicroblockPlacement(thePlayer, mop, damage & 0xFF, request.part.getMaterial(), !thePlayer.field_71075_bZ.field_75098_d, microClass.placementProperties()).apply();
        if (placement == null
                || placement instanceof ExpandingPlacement != allowPlacementAtRenderBlock
                || placement.pos().x != x
                || placement.pos().y != y
                || placement.pos().z != z
                || !sameOrientation(placement.part(), request.part)
                || placement.part().getSize() != request.resultSize) {
            return null;
        }
        return placement;
    }

    /**
     * Points the player at the given spot from eye. Yaw is atan2(-dx, dz), so dz = 1 gives 0° and
     * dx = 1 gives -90°. Pitch is negative when the spot is above the eye.
     */
    private static void aimAt(final EntityClientPlayerMP player, final Vec3 eye, final double x, final double y, final double z) {
        final double deltaX = x - eye.field_72450_a;
        final double deltaY = y - eye.field_72448_b;
        final double deltaZ = z - eye.field_72449_c;
        player.field_70177_z = (float) Math.toDegrees(Math.atan2(-deltaX, deltaZ));
        player.field_70125_A = (float) -Math.toDegrees(Math.atan2(deltaY, Math.hypot(deltaX, deltaZ)));
    }

    /**
     * True when some non-microblock blueprint part has no placed part of the same type and slot
     * mask; each placed part can satisfy only one blueprint part.
     */
    public static boolean hasMissingOtherParts(final TileEntity blueprintTileEntity, final TileEntity placedTileEntity) {
        final List<TMultiPart> placedParts = getOtherParts(placedTileEntity);
        return getOtherParts(blueprintTileEntity).stream().anyMatch(part -> !removeOtherPartMatch(placedParts, part));
    }

    /**
     * Removes and reports the first part with an equal type and the same slot mask, so each placed
     * part is matched at most once.
     */
    private static boolean removeOtherPartMatch(final List<TMultiPart> parts, final TMultiPart blueprintPart) {
        for (int index = 0; index < parts.size(); index++) {
            final TMultiPart part = parts.get(index);
            if (blueprintPart.getType().equals(part.getType()) && slotMask(blueprintPart) == slotMask(part)) {
                parts.remove(index);
                return true;
            }
        }
        return false;
    }

    private static int slotMask(final TMultiPart part) {
        // Parts that are not TSlottedPart all get 0, so only type decides between them.
        return part instanceof TSlottedPart ? ((TSlottedPart)part).getSlotMask() : 0;
    }

    private static List<TMultiPart> getOtherParts(final TileEntity tileEntity) {
        final List<TMultiPart> parts = getParts(tileEntity, TMultiPart.class);
        // Microblocks are dropped, leaving only the other multipart parts.
        parts.removeIf(Microblock.class::isInstance);
        return parts;
    }

    private static List<Microblock> getParts(final TileEntity tileEntity) {
        return getParts(tileEntity, Microblock.class);
    }

    /**
     * Builds a new ArrayList on every call, so callers can remove from it freely. A null tile
     * entity or one that is not a TileMultipart gives an empty list.
     */
    private static <T extends TMultiPart> List<T> getParts(final TileEntity tileEntity, final Class<T> type) {
        final List<T> parts = new ArrayList<>();
        if (tileEntity instanceof TileMultipart) {
            final Iterator<TMultiPart> iterator = ((TileMultipart) tileEntity).partList().iterator();
            while (iterator.hasNext()) {
                final TMultiPart part = iterator.next();
                if (type.isInstance(part)) {
                    parts.add(type.cast(part));
                }
            }
        }
        return parts;
    }

    /**
     * Exact match on size plus material, shape and class; the first hit is removed from the list.
     */
    private static boolean removeMatch(final List<Microblock> parts, final Microblock blueprintPart) {
        for (int index = 0; index < parts.size(); index++) {
            final Microblock part = parts.get(index);
            if (part.getSize() == blueprintPart.getSize() && sameOrientation(part, blueprintPart)) {
                parts.remove(index);
                return true;
            }
        }
        return false;
    }

    /**
     * All three properties are compared with ==.
     */
    private static boolean sameOrientation(final Microblock part, final Microblock blueprintPart) {
        return part.getMaterial() == blueprintPart.getMaterial()
                && part.getShape() == blueprintPart.getShape()
                && part.microClass() == blueprintPart.microClass();
    }

    /**
     * Picks the largest same-orientation part that is strictly smaller than the blueprint part,
     * keeping the first one on ties. Example: placed sizes 1 and 2 against blueprint 4 give the
     * size-2 part.
     */
    private static Microblock findPartialMatch(final List<Microblock> parts, final Microblock blueprintPart) {
        Microblock bestPart = null;
        for (final Microblock part : parts) {
            if (sameOrientation(part, blueprintPart)
                    && part.getSize() < blueprintPart.getSize()
                    && (bestPart == null || part.getSize() > bestPart.getSize())) {
                bestPart = part;
            }
        }
        return bestPart;
    }

    private static final class PlacementRequest {
        private final Microblock part;
        private final ItemStack item;
        /**
         * Total size the part should have after this item is placed, including any piece already
         * there.
         */
        private final int resultSize;

        private PlacementRequest(final Microblock part, final ItemStack item, final int resultSize) {
            this.part = part;
            this.item = item;
            this.resultSize = resultSize;
        }
    }

    /**
     * A click found by findPlacement: the stack to use, the hit, the view angles and sneak state
     * to send, and the microblock the placement should produce.
     */
    public static final class Click {
        public final ItemStack item;
        public final MovingObjectPosition hit;
        public final float yaw;
        public final float pitch;
        public final boolean sneaking;
        private final Microblock result;

        private Click(final ItemStack item, final MovingObjectPosition hit, final float yaw, final float pitch, final boolean sneaking, final Microblock result) {
            this.item = item;
            this.hit = hit;
            this.yaw = yaw;
            this.pitch = pitch;
            this.sneaking = sneaking;
            this.result = result;
        }

        /**
         * True once any microblock in the tile has the result's size and orientation; it does not
         * check whether that part was already there before the click.
         */
        public boolean isConfirmed(final TileEntity tileEntity) {
            for (final Microblock part : getParts(tileEntity)) {
                if (part.getSize() == this.result.getSize() && sameOrientation(part, this.result)) {
                    return true;
                }
            }
            return false;
        }
    }
}
