/*
 * Places and adjusts Carpenter's Blocks for the printer, turning the schematic's shape or
 * attachment data into simulated clicks. place picks one path in order: garage door, stairs or
 * slope, collapsible, attached block, or the fallback. Each path ends in a click aimed with a
 * computed hit vector and, when needed, a temporary look direction. configureBlock fixes an
 * already placed block, using the hammer or an attachment item. Every sent click is recorded as a
 * PendingClick keyed by position, and isWaiting lets callers skip those cells. Callers must call
 * beginPass before and finishPass after each pass, because the pass counter drives retries and
 * garage-door deferral.
 */
package com.github.galroren.schematica.client.printer;

import com.github.galroren.schematica.client.compat.CarpentersBlocksSupport;
import com.github.galroren.schematica.client.compat.CarpentersHammerSupport;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.handler.ConfigurationHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.block.Block;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.ChunkPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * Builds Carpenter's configurations from the schematic's declared shape or attachment.
 */
final class CarpentersPrinter {

    /**
     * Hit offsets tried by findShapeHit: the centre first, then the outer and inner quarter
     * positions on each side.
     */
    private static final float[] SHAPE_HIT_OFFSETS = new float[]{0.5F, 0.125F, 0.875F, 0.25F, 0.75F};

    /**
     * Maps a position to its outstanding click; a hammer adjustment stores one shared PendingClick
     * under every cell it affects, so all of those cells are released together.
     */
    private final Map<ChunkPosition, PendingClick> pendingClicks = new HashMap<>();
    /**
     * Garage-door hosts whose consuming click reached its retry pass in the same world;
     * placeGarageDoor refuses them while they stay in this set.
     */
    private final Set<ChunkPosition> deferredGarageHosts = new HashSet<>();
    /**
     * World the deferred hosts belong to, held weakly so an unloaded world is not kept reachable
     * from here.
     */
    private WeakReference<World> garageWorld = new WeakReference<>(null);
    /**
     * At most one outstanding check that a consuming garage-door click really used up an item;
     * while it is set, further consuming garage-door clicks are refused.
     */
    private PendingClick pendingGarageStock;
    private ChunkPosition pendingGarageHost;
    /**
     * Pass counter, advanced only by beginPass; PendingClick retry deadlines are measured in these
     * passes.
     */
    private long currentPass;

    /**
     * Drops recorded clicks and deferrals but keeps pendingGarageStock and the pass counter, so a
     * stock check that is still open survives a reset.
     */
    void reset() {
        this.pendingClicks.clear();
        this.deferredGarageHosts.clear();
    }

    /**
     * Must run at the start of each pass: it advances the counter, then releases every pending
     * click that is confirmed, timed out, or recorded in another world.
     */
    void beginPass(final World world) {
        this.currentPass++;
        this.pendingClicks.values().removeIf(pendingClick -> pendingClick.allowsNextClick(world, this.currentPass));
        // Deferred hosts are world positions, so a world change invalidates them.
        if (this.garageWorld.get() != world) {
            this.deferredGarageHosts.clear();
            this.garageWorld = new WeakReference<>(world);
        }
        // When the stock check ends, the host is deferred only if the check ran to retryPass in
        // the same world rather than being confirmed; either way, a new consuming click is allowed
        // again.
        if (this.pendingGarageStock != null && this.pendingGarageStock.allowsNextClick(world, this.currentPass)) {
            if (this.pendingGarageStock.world.get() == world && this.currentPass >= this.pendingGarageStock.retryPass) {
                this.deferredGarageHosts.add(this.pendingGarageHost);
            }
            this.pendingGarageStock = null;
            this.pendingGarageHost = null;
        }
    }

    /**
     * Keeps deferrals only while a stock check is open; since beginPass clears the check when it
     * defers a host, that host is normally skipped for just the pass in which it was deferred.
     */
    void finishPass() {
        if (this.pendingGarageStock == null) {
            this.deferredGarageHosts.clear();
        }
    }

    /**
     * The emptiness test avoids building a key when nothing is pending.
     */
    boolean isWaiting(final int x, final int y, final int z) {
        return !this.pendingClicks.isEmpty() && this.pendingClicks.containsKey(new ChunkPosition(x, y, z));
    }

    /**
     * Returns true when a configuring click was sent. Hammer adjustments are tried before
     * attachments. An adjustment is applied only if none of its affected tiles is still waiting
     * and all of them can be configured, so one adjustment is never applied on top of an
     * unconfirmed one.
     */
    boolean configureBlock(final PrinterInteraction interaction, final SchematicWorld schematic, final Block block, final TileEntity schematicTile, final int x, final int y, final int z) {
        final World world = interaction.world;
        final TileEntity tile = world.func_147438_o(x, y, z);
        if (!CarpentersBlocksSupport.canConfigure(tile, interaction.player)) {
            return false;
        }
        final CarpentersHammerSupport.Adjustment adjustment = CarpentersHammerSupport.findAdjustment(block, schematic, schematicTile, tile, interaction.player, interaction.blockReach());
        if (adjustment != null && adjustment.affected.stream().allMatch(adjustmentTile -> !this.isWaiting(adjustmentTile.field_145851_c, adjustmentTile.field_145848_d, adjustmentTile.field_145849_e) && CarpentersBlocksSupport.canConfigure(adjustmentTile, interaction.player)) && applyHammer(interaction, adjustment, x, y, z)) {
            // A single PendingClick confirmed by the adjustment as a whole; when it times out, all
            // of its cells are freed in the same pass.
            final PendingClick pending = new PendingClick(world, this.currentPass, () -> adjustment.isConfirmed(world));
            for (final TileEntity adjustedTile : adjustment.affected) {
                this.pendingClicks.put(new ChunkPosition(adjustedTile.field_145851_c, adjustedTile.field_145848_d, adjustedTile.field_145849_e), pending);
            }
            return true;
        }
        // Attachment path: select the item, click the attachment face, then wait until
        // attachment.isConfirmed accepts the world's current tile value for x, y, z.
        final CarpentersBlocksSupport.Interaction attachment = CarpentersBlocksSupport.findAttachment(block, schematicTile, tile, interaction.player, interaction::canSelectItem);
        if (attachment != null && interaction.selectItem(attachment.item)) {
            // A failed click records nothing, so the cell can be tried again on the next pass.
            if (!useFace(interaction, x, y, z, attachment.face, attachment.sneaking)) {
                return false;
            }
            this.pendingClicks.put(new ChunkPosition(x, y, z), new PendingClick(world, this.currentPass, () -> attachment.isConfirmed(world.func_147438_o(x, y, z))));
            return true;
        }
        return false;
    }

    /**
     * Needs a selectable hammer that canUseHammer allows. Corner adjustments turn sneaking off,
     * face the corner's precomputed yaw and pitch, and send a left tap or a right use at the
     * corner's hit. Other adjustments click the face centre through useFace, sneaking only for
     * SNEAK_RIGHT.
     */
    private static boolean applyHammer(final PrinterInteraction interaction, final CarpentersHammerSupport.Adjustment adjustment, final int x, final int y, final int z) {
        final ItemStack hammer = findHammer(interaction);
        if (hammer == null || !interaction.selectItem(hammer) || !CarpentersHammerSupport.canUseHammer(interaction.player, interaction.world)) {
            return false;
        }
        if (adjustment.corner != null) {
            final CarpentersHammerSupport.CornerHit corner = adjustment.corner;
            final MovingObjectPosition hit = corner.hit;
            // The held stack is read once, after the hammer was selected, and reused inside the
            // look callback.
            final ItemStack held = interaction.player.func_70694_bm();
            return interaction.withSneaking(false, () -> interaction.withLook(corner.yaw, corner.pitch, () -> {
                if (adjustment.click == CarpentersHammerSupport.Click.LEFT) {
                    return interaction.tapBlock(held, x, y, z, hit.field_72310_e);
                }

                return interaction.useBlock(held, x, y, z, hit.field_72310_e, hit.field_72307_f);
            }));
        }
        return useFace(interaction, x, y, z, adjustment.face, adjustment.click == CarpentersHammerSupport.Click.SNEAK_RIGHT);
    }

    /**
     * Clicks the centre of the given side, moving half a block from the block centre along each
     * offset; side 1 (offsets 0,1,0) on the block at 10,64,10 gives hit 10.5,65.0,10.5. When
     * sneaking with a stack for which usesActivationPacket holds, it sends activateCarpenterBlock
     * instead of a normal use.
     */
    private static boolean useFace(final PrinterInteraction interaction, final int x, final int y, final int z,
            final int side, final boolean sneaking) {

        final ForgeDirection face = ForgeDirection.getOrientation(side);
        final Vec3 hit = Vec3.func_72443_a(x + 0.5 + face.offsetX * 0.5, y + 0.5 + face.offsetY * 0.5, z + 0.5 + face.offsetZ * 0.5);
        return interaction.withSneaking(sneaking, () -> {
            final ItemStack held = interaction.player.func_70694_bm();
            if (sneaking && held != null && CarpentersBlocksSupport.usesActivationPacket(held)) {
                return interaction.activateCarpenterBlock(held, x, y, z, side);
            }

            return interaction.useBlock(held, x, y, z, side, hit);
        });
    }

    /**
     * Takes schematic-local coordinates and clicks at world coordinates shifted by
     * schematic.position. The first kind that matches decides the result, even when its placement
     * fails; placeNormally runs only for blocks of none of these kinds.
     */
    boolean place(final PrinterInteraction interaction, final SchematicWorld schematic, final Block block, final int localX, final int localY, final int localZ, final ItemStack item, final BooleanSupplier placeNormally) {

        final int x = schematic.position.x + localX;
        final int y = schematic.position.y + localY;
        final int z = schematic.position.z + localZ;
        if (CarpentersBlocksSupport.isGarageDoor(block)) {
            // Without a yaw from findGarageDoorYaw the door is not attempted and false is
            // returned.
            final Float yaw = CarpentersBlocksSupport.findGarageDoorYaw(block, schematic, interaction.world, localX, localY, localZ);
            return yaw != null && placeGarageDoor(interaction, x, y, z, block, item, yaw);
        }

        final TileEntity tile = schematic.func_147438_o(localX, localY, localZ);
        if (CarpentersBlocksSupport.isStairs(block) || CarpentersBlocksSupport.isSlope(block)) {
            return placeShape(interaction, x, y, z, block, tile, item);
        }

        if (CarpentersBlocksSupport.isCollapsible(block)) {
            return placeCollapsible(interaction, x, y, z, block, tile, item);
        }

        final ForgeDirection attachmentFace = CarpentersBlocksSupport.getAttachmentDirection(block, tile);
        if (attachmentFace != null) {
            return placeSidedBlock(interaction, x, y, z, block, item, attachmentFace);
        }

        return placeNormally.getAsBoolean();
    }

    /**
     * Only UP or DOWN collapsible directions are placed. It first clicks the support lying in that
     * direction (for UP, the block below). Next it tries a horizontal neighbour, hitting at height
     * 0.25 for UP or 0.75 for DOWN. Last, it clicks the target cell itself.
     */
    private static boolean placeCollapsible(final PrinterInteraction interaction, final int x, final int y, final int z, final Block block, final TileEntity tile, final ItemStack item) {
        final ForgeDirection face = CarpentersBlocksSupport.getCollapsibleDirection(tile);
        if (face != ForgeDirection.UP && face != ForgeDirection.DOWN) {
            return false;
        }
        final float yaw = interaction.player.field_70177_z;
        if (canUseSupport(interaction, x, y, z, face, item)) {
            return placeFromFace(interaction, x, y, z, block, item, face, true, 0.5, 0.5, yaw);
        }
        // For each returned direction, the clicked face is its opposite, so canUseSupport checks
        // the cell at the target plus that direction's offset; only horizontal ones are used
        // below.
        final ForgeDirection[] supports = interaction.findSupports(x, y, z);
        for (final ForgeDirection support : supports) {
            final ForgeDirection side = support.getOpposite();
            if (side.offsetY != 0 || !canUseSupport(interaction, x, y, z, side, item)) {
                continue;
            }

            final double height = face == ForgeDirection.UP ? 0.25 : 0.75;
            return placeFromFace(interaction, x, y, z, block, item, side, true, 0.5, height, yaw);
        }
        final World world = interaction.world;
        // The in-place click is refused when placeAdjacent is set and no support exists. It is
        // also refused for a DOWN collapsible when the target holds Blocks.field_150431_aC with
        // its low three metadata bits clear.
        final boolean snowForcesUp = world.func_147439_a(x, y, z) == Blocks.field_150431_aC && (world.func_72805_g(x, y, z) & 7) == 0;
        return (!ConfigurationHandler.placeAdjacent || supports.length > 0)
                && (face == ForgeDirection.UP || !snowForcesUp)
                && placeFromFace(interaction, x, y, z, block, item, face, false, 0.5, 0.5, yaw);
    }

    /**
     * UNKNOWN gives no face to click. Freestanding ladders ignore the stored face and try the
     * block below, then the one above, using yaw 90 when the stored face is UP and 0 otherwise.
     * Any other block must accept its own face through func_149707_d and have a usable support
     * behind it.
     */
    private static boolean placeSidedBlock(final PrinterInteraction interaction, final int x, final int y, final int z, final Block block, final ItemStack item, final ForgeDirection face) {
        if (face == ForgeDirection.UNKNOWN) {
            return false;
        }
        if (CarpentersBlocksSupport.isFreestandingLadder(block, face)) {
            final float yaw = face == ForgeDirection.UP ? 90.0F : 0.0F;
            for (final ForgeDirection vertical : new ForgeDirection[]{ForgeDirection.UP, ForgeDirection.DOWN}) {
                if (block.func_149707_d(interaction.world, x, y, z, vertical.ordinal()) && canUseSupport(interaction, x, y, z, vertical, item)) {
                    return placeFromFace(interaction, x, y, z, block, item, vertical, true, 0.5, 0.5, yaw);
                }
            }
            return false;
        }
        return block.func_149707_d(interaction.world, x, y, z, face.ordinal()) && canUseSupport(interaction, x, y, z, face, item) && placeFromFace(interaction, x, y, z, block, item, face, true, 0.5, 0.5, interaction.player.field_70177_z);
    }

    /**
     * Checks the cell behind the clicked face, at the target minus the face offset; for EAST
     * (offsetX 1) at 10,64,10 that is 9,64,10. That cell must be neither air nor replaceable, and
     * must be clickable for this item.
     */
    private static boolean canUseSupport(final PrinterInteraction interaction, final int x, final int y, final int z, final ForgeDirection face, final ItemStack item) {
        final int sx = x - face.offsetX;
        final int sy = y - face.offsetY;
        final int sz = z - face.offsetZ;
        final Block support = interaction.world.func_147439_a(sx, sy, sz);
        return !support.isAir(interaction.world, sx, sy, sz) && !support.isReplaceable(interaction.world, sx, sy, sz) && PrinterInteraction.canClickForPlacement(support, item, true);
    }

    /**
     * Clicks the neighbour behind face when adjacent is true, otherwise the target cell itself,
     * always while sneaking. On the face's normal axis the hit lies on the face plane at (1 +
     * offset) * 0.5, which is 1 for a positive and 0 for a negative offset. Example: EAST,
     * adjacent, target 10,64,10 gives clicked cell 9,64,10 and hit 10.0,64.5,10.5.
     */
    private static boolean placeFromFace(final PrinterInteraction interaction, final int x, final int y, final int z, final Block block, final ItemStack item, final ForgeDirection face, final boolean adjacent, final double across, final double hitY, final float yaw) {
        if (PrinterInteraction.isBlacklisted(block, item) || !interaction.selectItem(item)) {
            return false;
        }
        final int clickedX = adjacent ? x - face.offsetX : x;
        final int clickedY = adjacent ? y - face.offsetY : y;
        final int clickedZ = adjacent ? z - face.offsetZ : z;
        final Vec3 hit = Vec3.func_72443_a(clickedX + (face.offsetX == 0 ? across : (1 + face.offsetX) * 0.5), clickedY + hitY + face.offsetY * 0.5, clickedZ + (face.offsetZ == 0 ? across : (1 + face.offsetZ) * 0.5));
        final BooleanSupplier click = () -> interaction.withSneaking(true, () -> interaction.place(interaction.player.func_70694_bm(), clickedX, clickedY, clickedZ, face.ordinal(), hit));
        // The click is wrapped in a look change only when the wanted yaw differs from the current
        // one; the current pitch is kept.
        return yaw == interaction.player.field_70177_z ? click.getAsBoolean() : interaction.withLook(yaw, interaction.player.field_70125_A, click);
    }

    /**
     * Searches field_70462_a of the player's inventory, limited to stacks the interaction can
     * select.
     */
    private static ItemStack findHammer(final PrinterInteraction interaction) {
        return CarpentersHammerSupport.findHammer(interaction.player.field_71071_by.field_70462_a, interaction::canSelectItem);
    }

    /**
     * Places a garage door by using the item on the DOWN face of the block above the host,
     * sneaking and facing the given yaw, sent through useBlockOnServer. When consumesItem holds,
     * only one such click may be unconfirmed at a time. It records the held slot and count; the
     * stock check passes once that slot is empty, holds a different item, or has fewer than count
     * items.
     */
    private boolean placeGarageDoor(final PrinterInteraction interaction, final int x, final int y, final int z, final Block block, final ItemStack item, final float yaw) {
        final World world = interaction.world;
        final boolean consumesItem = !interaction.player.field_71075_bZ.field_75098_d;
        final ChunkPosition host = new ChunkPosition(x, y, z);
        // All refusals come before selectItem, so nothing is selected or sent for a refused cell.
        if ((consumesItem && (this.pendingGarageStock != null || this.deferredGarageHosts.contains(host)))
                || PrinterInteraction.isBlacklisted(block, item)
                || !PrinterInteraction.canClickForPlacement(world.func_147439_a(x, y + 1, z), item, true)
                || !interaction.selectItem(item)) {
            return false;
        }
        final InventoryPlayer inventory = interaction.player.field_71071_by;
        final int slot = inventory.field_70461_c;
        // count is read after selection and becomes the baseline for the stock check.
        final int count = inventory.func_70448_g().field_77994_a;
        final boolean sent = interaction.withSneaking(true, () -> interaction.withLook(yaw, interaction.player.field_70125_A, () -> interaction.useBlockOnServer(interaction.player.func_70694_bm(), x, y + 1, z, ForgeDirection.DOWN.ordinal(), Vec3.func_72443_a(x + 0.5, y + 1, z + 0.5))));
        if (sent) {
            // The host is confirmed once func_72899_e passes for it and the world there holds this
            // same block.
            this.pendingClicks.put(host, new PendingClick(world, this.currentPass, () -> world.func_72899_e(x, y, z) && world.func_147439_a(x, y, z) == block));
            if (consumesItem) {
                // The inventory is held weakly; if it is gone, the check counts as passed.
                final WeakReference<InventoryPlayer> inventoryRef = new WeakReference<>(inventory);
                this.pendingGarageHost = host;
                this.pendingGarageStock = new PendingClick(world, this.currentPass, () -> {
                    final InventoryPlayer current = inventoryRef.get();
                    final ItemStack stack = current == null ? null : current.func_70301_a(slot);
                    return stack == null || !stack.func_77969_a(item) || stack.field_77994_a < count;
                });
            }
        }
        return sent;
    }

    /**
     * Places stairs and slopes by searching for a face, hit point and yaw that yield the
     * schematic's shape. Slopes may also use their wedge item, but the schematic item comes first
     * when both can be selected. The first round accepts only exact placements. The second round
     * accepts placements the hammer can reshape afterwards, and returns false at once when no
     * hammer is available.
     */
    private static boolean placeShape(final PrinterInteraction interaction, final int x, final int y, final int z, final Block block, final TileEntity tile, final ItemStack item) {
        if (PrinterInteraction.isBlacklisted(block, item)) {
            return false;
        }
        final ItemStack wedge = CarpentersBlocksSupport.isSlope(block) ? CarpentersBlocksSupport.getWedgeItem(item) : item;
        final boolean usePreferred = interaction.canSelectItem(item);
        final boolean useWedge = !wedge.func_77969_a(item) && interaction.canSelectItem(wedge);
        if (!usePreferred && !useWedge) {
            return false;
        }
        final ItemStack[] items = usePreferred
                ? (useWedge ? new ItemStack[]{item, wedge} : new ItemStack[]{item})
                : new ItemStack[]{wedge};
        final ForgeDirection[] supports = interaction.findSupports(x, y, z);
        // With placeAdjacent set only neighbour clicks are allowed, so having no supports rules
        // out every click.
        if (supports.length == 0 && ConfigurationHandler.placeAdjacent) {
            return false;
        }
        final float originalYaw = interaction.player.field_70177_z;
        // The current yaw comes first so a matching click needs no look change, followed by the
        // four fixed yaws; originalYaw may repeat one of them.
        final float[] yaws = new float[]{originalYaw, 0.0F, 90.0F, 180.0F, 270.0F};
        final boolean[] clickModes = ConfigurationHandler.placeAdjacent ? new boolean[]{true} : new boolean[]{true, false};
        for (boolean allowReshape : new boolean[]{false, true}) {
            if (allowReshape && findHammer(interaction) == null) {
                return false;
            }
            for (final ItemStack candidate : items) {
                final BooleanSupplier click = findShapeClick(interaction, x, y, z,
                        block, tile, candidate, supports, yaws, clickModes, allowReshape);
                if (click == null) {
                    continue;
                }

                // The first candidate that yields a click decides; a failed select or click is not
                // retried with the next candidate.
                return interaction.selectItem(candidate) && click.getAsBoolean();
            }
        }
        return false;
    }

    /**
     * Search order is click mode, then yaw, then direction, so a neighbour click at any yaw beats
     * an in-place click. Adjacent clicks hit the neighbour at the target plus the support offset,
     * on its face toward the target. In-place clicks try all six directions on the target cell.
     * Nothing is sent during the search; the returned supplier performs the click later.
     */
    private static BooleanSupplier findShapeClick(final PrinterInteraction interaction, final int x,
                                                  final int y, final int z, final Block block,
                                                  final TileEntity tile, final ItemStack item,
                                                  final ForgeDirection[] supports, final float[] yaws,
                                                  final boolean[] clickModes, final boolean allowReshape) {

        final float originalYaw = interaction.player.field_70177_z;
        final float pitch = interaction.player.field_70125_A;
        for (final boolean adjacent : clickModes) {
            final ForgeDirection[] candidates = adjacent ? supports : ForgeDirection.VALID_DIRECTIONS;
            for (final float yaw : yaws) {
                for (final ForgeDirection support : candidates) {
                    final ForgeDirection face = support.getOpposite();
                    final int clickedX = adjacent ? x + support.offsetX : x;
                    final int clickedY = adjacent ? y + support.offsetY : y;
                    final int clickedZ = adjacent ? z + support.offsetZ : z;
                    final Block clicked = interaction.world.func_147439_a(clickedX, clickedY, clickedZ);
                    if (!PrinterInteraction.canClickForPlacement(clicked, item, true)) {
                        continue;
                    }
                    // As in placeCollapsible, an in-place click on Blocks.field_150431_aC with its
                    // low three metadata bits clear is only tried on the UP face.
                    if (!adjacent && clicked == Blocks.field_150431_aC && face != ForgeDirection.UP && (interaction.world.func_72805_g(clickedX, clickedY, clickedZ) & 7) == 0) {
                        continue;
                    }
                    final Vec3 hit = findShapeHit(interaction.world, x, y, z, block, tile, item, yaw, allowReshape, face);
                    if (hit != null) {
                        // findShapeHit returns values between 0 and 1, which are combined with the
                        // clicked cell's coordinates through func_72441_c.
                        final BooleanSupplier click = () -> interaction.withSneaking(true, () -> interaction.place(interaction.player.func_70694_bm(), clickedX, clickedY, clickedZ, face.ordinal(), hit.func_72441_c(clickedX, clickedY, clickedZ)));
                        return yaw == originalYaw ? click : () -> interaction.withLook(yaw, pitch, click);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Samples a 5 by 5 grid of SHAPE_HIT_OFFSETS on the face and returns the first point the shape
     * matcher accepts, as values between 0 and 1. The normal axis is pinned to 0 or 1; for NORTH
     * (offsetZ -1) across gives X, height gives Y, and Z is 0. For UP or DOWN, height is unused
     * and X equals Z, so only five distinct points are tested, each five times.
     */
    private static Vec3 findShapeHit(final World world, final int x, final int y, final int z,
                                     final Block block, final TileEntity tile, final ItemStack item,
                                     final float yaw, final boolean allowReshape,
                                     final ForgeDirection face) {

        for (final float across : SHAPE_HIT_OFFSETS) {
            for (final float height : SHAPE_HIT_OFFSETS) {
                final float hitX = face.offsetX == 0 ? across : (1 + face.offsetX) * 0.5F;
                final float hitY = face.offsetY == 0 ? height : (1 + face.offsetY) * 0.5F;
                final float hitZ = face.offsetZ == 0 ? across : (1 + face.offsetZ) * 0.5F;
                final boolean matches = CarpentersBlocksSupport.isSlope(block) ? CarpentersBlocksSupport.matchesSlopePlacement(tile, item, face, hitX, hitY, hitZ, yaw, allowReshape) : CarpentersBlocksSupport.matchesStairPlacement(tile, block, world, x, y, z, face.ordinal(), hitX, hitY, hitZ, yaw, allowReshape);
                if (matches) {
                    return Vec3.func_72443_a(hitX, hitY, hitZ);
                }
            }
        }
        return null;
    }

    /**
     * A sent click awaiting confirmation. It is released when its world differs from the caller's,
     * when the pass reaches retryPass, or when confirmed holds. confirmed is evaluated at most
     * once per pass and the result is cached.
     */
    private static final class PendingClick {
        private final WeakReference<World> world;
        private final long retryPass;
        private final BooleanSupplier confirmed;
        private long lastChecked = Long.MIN_VALUE;
        private boolean ready;

        private PendingClick(final World world, final long pass, final BooleanSupplier confirmed) {
            // delay is floored at 1 and timeout at 20, so retryPass = pass + 2 + (timeout - 1) /
            // delay; with delay 1 and timeout 20 that is 21 passes later, and with delay 4 it is
            // 6.
            final int delay = Math.max(1, ConfigurationHandler.placeDelay);
            final int timeout = Math.max(20, ConfigurationHandler.timeout);
            this.world = new WeakReference<>(world);
            this.retryPass = pass + 2L + ((timeout - 1) / delay);
            this.confirmed = confirmed;
        }

        private boolean allowsNextClick(final World world, final long pass) {
            // A collected or different world counts as released, so an entry from another world
            // does not block clicks.
            if (world != this.world.get() || pass >= this.retryPass) {
                return true;
            }
            if (pass != this.lastChecked) {
                this.lastChecked = pass;
                this.ready = this.confirmed.getAsBoolean();
            }
            return this.ready;
        }
    }
}
