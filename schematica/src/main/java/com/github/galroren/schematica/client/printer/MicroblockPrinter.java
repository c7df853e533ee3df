/*
 * Sends microblock placement clicks and keeps a cell from being clicked again until the placement
 * shows up or five seconds pass. place asks MicroblockSupport for a click, selects its item, sends
 * it with the click's sneaking and look, and records it by cell. isWaiting checks confirmation
 * lazily, while beginPass expires old entries and starts over when the world changes.
 */
package com.github.galroren.schematica.client.printer;

import com.github.galroren.schematica.client.compat.MicroblockSupport;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.ChunkPosition;
import net.minecraft.world.World;

/**
 * Places microblocks and tracks each placement until it is confirmed or times out.
 */
final class MicroblockPrinter {

    /**
     * Five-second limit per placement, in nanoseconds to compare against differences of
     * System.nanoTime values.
     */
    private static final long ACK_TIMEOUT = TimeUnit.SECONDS.toNanos(5);

    private final Map<ChunkPosition, PendingPlacement> pendingPlacements = new HashMap<ChunkPosition, PendingPlacement>();
    private WeakReference<World> pendingWorld = new WeakReference<World>(null);

    void beginPass(final World world) {
        if (this.pendingWorld.get() != world) {
            // Pending placements belong to the world that received them.
            this.pendingPlacements.clear();
            this.pendingWorld = new WeakReference<World>(world);
        } else if (!this.pendingPlacements.isEmpty()) {
            final long now = System.nanoTime();
            // Subtracting nanoTime values keeps the comparison correct even if the counter wraps.
            this.pendingPlacements.values().removeIf(placement -> now - placement.sentAt >= ACK_TIMEOUT);
        }
    }

    boolean isWaiting(final World world, final int x, final int y, final int z) {
        if (this.pendingPlacements.isEmpty()) {
            return false;
        }

        final ChunkPosition cell = new ChunkPosition(x, y, z);
        final PendingPlacement pending = this.pendingPlacements.get(cell);
        if (pending == null) {
            return false;
        }

        // Confirmation is checked only when func_72899_e passes for the cell; a confirmed entry is
        // removed, so later calls find nothing and return false.
        if (world.func_72899_e(x, y, z) && pending.click.isConfirmed(world.func_147438_o(x, y, z))) {
            this.pendingPlacements.remove(cell);
            return false;
        }

        return true;
    }

    boolean place(final PrinterInteraction interaction, final TileEntity tile, final int x, final int y, final int z) {
        final MicroblockSupport.Click click = MicroblockSupport.findPlacement(interaction.player, tile, x, y, z, interaction::canSelectItem);
        if (click == null || !interaction.selectItem(click.item)) {
            return false;
        }

        final MovingObjectPosition hit = click.hit;
        final boolean sent = interaction.withSneaking(click.sneaking, () ->
                interaction.withLook(click.yaw, click.pitch, () ->
                        interaction.place(interaction.player.func_71045_bC(), hit.field_72311_b, hit.field_72312_c, hit.field_72309_d, hit.field_72310_e, hit.field_72307_f)));
        if (sent) {
            // Only sent clicks are recorded; clicking the same cell again replaces its entry and
            // restarts its five-second timer.
            this.pendingPlacements.put(new ChunkPosition(x, y, z), new PendingPlacement(click));
        }
        return sent;
    }

    private static final class PendingPlacement {
        private final MicroblockSupport.Click click;
        private final long sentAt = System.nanoTime();

        private PendingPlacement(final MicroblockSupport.Click click) {
            this.click = click;
        }
    }
}
