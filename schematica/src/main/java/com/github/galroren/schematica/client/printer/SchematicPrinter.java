/*
 * Prints the loaded schematic into the world. Each pass takes the schematic cells within the
 * player's reach, sorted nearest first and then lowest first, skips the cells a printer still
 * waits on, and hands every other cell to the printer for its kind of block: ForgeMultipart
 * microblocks, ArchitectureCraft shapes, Carpenter's Blocks, or a plain block placed against a
 * supporting neighbour.
 */
package com.github.galroren.schematica.client.printer;

import com.github.galroren.core.util.math.MBlockPos;
import com.github.galroren.schematica.client.compat.ArchitectureCraftSupport;
import com.github.galroren.schematica.client.compat.CarpentersBlocksSupport;
import com.github.galroren.schematica.client.compat.MicroblockSupport;
import com.github.galroren.schematica.client.util.BlockToItemStack;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.handler.ConfigurationHandler;
import com.github.galroren.schematica.reference.Mods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * SchematicPrinter.INSTANCE holds the schematic, the printing flag and one printer for each mod's
 * blocks. Each print call rebuilds the shared PrinterInteraction if the world, player or
 * controller changed, opens a pass on all three printers, then walks cellsInReach and lets
 * printCell choose a branch from the schematic block and the world block. Any cell may click,
 * break or be skipped. The Carpenter's printer is closed in a finally block, so it closes even
 * when a cell throws.
 */
public class SchematicPrinter {
    public static final SchematicPrinter INSTANCE = new SchematicPrinter();

    private final MicroblockPrinter microblockPrinter = new MicroblockPrinter();
    private final ArchitectureCraftPrinter architectureCraftPrinter = new ArchitectureCraftPrinter();
    private final CarpentersPrinter carpentersPrinter = new CarpentersPrinter();
    /**
     * Built by print for one world, player and controller; every printCell and placeBlock call in
     * that pass goes through it.
     */
    private PrinterInteraction interaction;
    /**
     * Kept here because print compares against it when deciding whether to rebuild the
     * interaction.
     */
    private PlayerControllerMP controller;
    private SchematicWorld schematic;
    private boolean printing;

    public SchematicWorld getSchematic() {
        return this.schematic;
    }

    public void setSchematic(final SchematicWorld schematic) {
        this.schematic = schematic;
        // The Carpenter's printer keeps state between passes, so resetting it stops that state
        // carrying over to the new schematic.
        this.carpentersPrinter.reset();
    }

    public boolean isPrinting() {
        return this.printing;
    }

    /**
     * Returns the new state, so a caller can report it without calling isPrinting.
     */
    public boolean togglePrinting() {
        this.printing = !this.printing;
        return this.printing;
    }

    /**
     * One printing pass; returns how many cells got a click.
     */
    public int print(final World world, final EntityClientPlayerMP player, final PlayerControllerMP controller) {
        // These are identity checks, so any new world or player object forces a fresh interaction.
        if (this.interaction == null || this.interaction.world != world || this.interaction.player != player || this.controller != controller) {
            this.interaction = new PrinterInteraction(world, player, controller);
            this.controller = controller;
        }
        // Each printer is told a pass begins before any cell is visited, so its waiting checks in
        // printCell see this pass's world.
        this.microblockPrinter.beginPass(world);
        this.architectureCraftPrinter.beginPass(world);
        this.carpentersPrinter.beginPass(world);
        int clicked = 0;
        try {
            // Needs a schematic from setSchematic, because cellsInReach reads its position and
            // size; it also reads this.interaction, which must be set above first.
            for (final MBlockPos pos : this.cellsInReach(player)) {
                try {
                    // The catch is inside the loop, so one waiting cell skips only itself and the
                    // pass goes on with the rest.
                    if (this.printCell(pos.field_177962_a, pos.field_177960_b, pos.field_177961_c)) clicked++;
                } catch (final NeedsWaitingException e) {
                    // The cell's last click is not confirmed yet; it is looked at again next pass.
                }
            }
        } finally {
            this.carpentersPrinter.finishPass();
        }
        // Counts only cells whose printCell returned true; skipped, waiting and finished cells add
        // nothing.
        return clicked;
    }

    /**
     * World positions of the schematic cells whose centre lies within reach of the player's eye,
     * ordered by horizontal distance and then, keeping that order, by height.
     */
    private List<MBlockPos> cellsInReach(final EntityClientPlayerMP player) {
        // The eye sits 1.62 above the lower y of the player's bounding box, which is the point
        // reach is measured from.
        final Vec3 eye = Vec3.func_72443_a(player.field_70165_t, player.field_70121_D.field_72338_b + 1.62F, player.field_70161_v);
        final double reach = this.interaction.blockReach();
        final List<MBlockPos> cells = new ArrayList<MBlockPos>();
        // Each bound is clipped to both the schematic box and the reach cube. For example, with
        // eye x 3.5 and reach 4.5, floor(-1.0) is -1 and floor(8.0) is 8, so a schematic at x 1
        // with width 5 keeps x 1 to 5.
        final int minX = Math.max(this.schematic.position.x, MathHelper.func_76128_c(eye.field_72450_a - reach));
        final int minY = Math.max(this.schematic.position.y, MathHelper.func_76128_c(eye.field_72448_b - reach));
        final int minZ = Math.max(this.schematic.position.z, MathHelper.func_76128_c(eye.field_72449_c - reach));
        final int maxX = Math.min(this.schematic.position.x + this.schematic.getWidth() - 1, MathHelper.func_76128_c(eye.field_72450_a + reach));
        final int maxY = Math.min(this.schematic.position.y + this.schematic.getHeight() - 1, MathHelper.func_76128_c(eye.field_72448_b + reach));
        final int maxZ = Math.min(this.schematic.position.z + this.schematic.getLength() - 1, MathHelper.func_76128_c(eye.field_72449_c + reach));
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    // The squared distance is compared with reach squared, which keeps cells whose
                    // centre lies inside the reach sphere rather than the whole cube.
                    if (eye.func_72445_d(x + 0.5, y + 0.5, z + 0.5) <= reach * reach) cells.add(new MBlockPos(x, y, z));
                }
            }
        }
        Collections.sort(cells, new MBCompareDist(eye));
        // Collections.sort is stable, so this height sort keeps the distance order among cells of
        // equal height. Swapping the two sorts would make height the tie-break instead.
        Collections.sort(cells, new MBCompareHeight());
        return cells;
    }

    private boolean printCell(final int x, final int y, final int z) throws NeedsWaitingException {
        final World world = this.interaction.world;
        // The check runs before anything else, so a cell still waiting is neither counted nor
        // clicked again.
        if (this.microblockPrinter.isWaiting(world, x, y, z) || this.carpentersPrinter.isWaiting(x, y, z)) throw new NeedsWaitingException();
        final int localX = x - this.schematic.position.x;
        final int localY = y - this.schematic.position.y;
        final int localZ = z - this.schematic.position.z;
        final Block block = this.schematic.getBlockIncludingHiddenLayers(localX, localY, localZ);
        if (block.isAir(this.schematic, localX, localY, localZ)) return false;
        final TileEntity schematicTile = this.schematic.func_147438_o(localX, localY, localZ);
        final Block worldBlock = world.func_147439_a(x, y, z);
        final TileEntity worldTile = world.func_147438_o(x, y, z);
        // Replaceable blocks count as free. An occupied cell is wrong only if its block differs,
        // so the same block in another state falls through to the state checks below.
        final boolean free = worldBlock.isReplaceable(world, x, y, z);
        final boolean wrong = !free && worldBlock != block;

        // This is tested before the item lookup, because a multipart cell is built from its parts
        // rather than from one block item.
        if (Mods.FORGE_MULTIPART && MicroblockSupport.isMultipartBlock(block)) {
            // Parts other than microblocks are left to the player; the microblocks follow once
            // those stand.
            if (wrong) return this.interaction.breakBlock(x, y, z);
            return MicroblockSupport.hasMicroblocks(schematicTile) && !MicroblockSupport.hasMissingOtherParts(schematicTile, worldTile)
                    && this.microblockPrinter.place(this.interaction, schematicTile, x, y, z);
        }
        final ItemStack item = BlockToItemStack.getItemStack(this.interaction.player, block, this.schematic, localX, localY, localZ);
        // A block with no item the printer can use is skipped without a click.
        if (item == null) return false;
        if (Mods.ARCHITECTURE_CRAFT && ArchitectureCraftSupport.isShapeBlock(block)) {
            // A shape that exists but neither matches nor needs a hammer turn is broken on the
            // last line, because the cell is not free.
            if (worldBlock == block && ArchitectureCraftSupport.matches(worldTile, schematicTile, block)) return false;
            if (worldBlock == block && ArchitectureCraftSupport.needsHammerTurn(worldTile, schematicTile)) return this.architectureCraftPrinter.rotateCapital(this.interaction, worldTile, x, y, z);
            return free ? ArchitectureCraftPrinter.place(this.interaction, x, y, z, schematicTile, item) : this.interaction.breakBlock(x, y, z);
        }
        if (Mods.CARPENTERS_BLOCKS && CarpentersBlocksSupport.isCoverable(block)) {
            if (wrong) return this.interaction.breakBlock(x, y, z);
            // The block is already right, so only its cover or attributes are set, and only when
            // they differ.
            if (!free) return !CarpentersBlocksSupport.matches(block, schematicTile, worldTile) && this.carpentersPrinter.configureBlock(this.interaction, this.schematic, block, schematicTile, x, y, z);
            // Plain placement is handed in as a callback, so the Carpenter's printer decides
            // whether and when placeBlock runs.
            return this.carpentersPrinter.place(this.interaction, this.schematic, block, localX, localY, localZ, item, () -> this.placeBlock(block, item, x, y, z));
        }
        if (worldBlock == block && BlockToItemStack.matchesSavedState(block, this.interaction.player, world, x, y, z, this.schematic, localX, localY, localZ)) return false;
        if (free) return this.placeBlock(block, item, x, y, z);
        // Bit 8 of the metadata marks an upper slab. So meta 0 clicks UP (ordinal 1) and meta 8
        // clicks DOWN (ordinal 0), aiming at the cell centre, and only after selectBlockItem
        // succeeds.
        if (worldBlock != block && BlockToItemStack.matchesHalfSlab(world, x, y, z, item)) {
            // Clicking the slab's open face with the same slab makes it a double slab.
            final int side = (world.func_72805_g(x, y, z) & 8) == 0 ? ForgeDirection.UP.ordinal() : ForgeDirection.DOWN.ordinal();
            return this.interaction.selectBlockItem(item) && this.interaction.place(this.interaction.player.func_70694_bm(), x, y, z, side, Vec3.func_72443_a(x + 0.5, y + 0.5, z + 0.5));
        }
        // Any other occupied cell is broken so that a later pass can place into it.
        return this.interaction.breakBlock(x, y, z);
    }

    /**
     * Clicks the first supporting neighbour's face toward the cell, sneaking so that a neighbour
     * which answers a right click (a door, a chest) is not used instead, or the cell itself when
     * there is none and placeAdjacent is off.
     */
    private boolean placeBlock(final Block block, final ItemStack item, final int x, final int y, final int z) {
        if (PrinterInteraction.isBlacklisted(block, item)) return false;
        final ForgeDirection[] supports = this.interaction.findSupports(x, y, z);
        // With placeAdjacent on, an unsupported cell is left alone, and later passes look at it
        // again.
        if (supports.length == 0 && ConfigurationHandler.placeAdjacent) return false;
        if (!this.interaction.selectBlockItem(item)) return false;
        if (supports.length == 0) {
            // With no support, the cell's own top face is clicked at its top centre.
            return this.interaction.place(this.interaction.player.func_70694_bm(), x, y, z, ForgeDirection.UP.ordinal(), Vec3.func_72443_a(x + 0.5, y + 1.0, z + 0.5));
        }
        // Only the first direction findSupports returns is used.
        final ForgeDirection support = supports[0];
        final int clickedX = x + support.offsetX;
        final int clickedY = y + support.offsetY;
        final int clickedZ = z + support.offsetZ;
        // The hit is the centre of the face shared with the neighbour. For example, a DOWN support
        // under cell (2,64,3) clicks (2,63,3) on face UP at (2.5,64.0,3.5).
        final Vec3 hit = Vec3.func_72443_a(x + 0.5 + support.offsetX * 0.5, y + 0.5 + support.offsetY * 0.5, z + 0.5 + support.offsetZ * 0.5);
        return this.interaction.withSneaking(true, () -> this.interaction.place(this.interaction.player.func_70694_bm(), clickedX, clickedY, clickedZ, support.getOpposite().ordinal(), hit));
    }
}
