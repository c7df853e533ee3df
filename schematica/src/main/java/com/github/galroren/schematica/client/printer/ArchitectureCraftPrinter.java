/*
 * Places blocks by asking ArchitectureCraftSupport.findHit for a click position against each
 * candidate face and sneak state. For turnable capitals it retries with hammer turning allowed if
 * the first search fails. It also sends hammer clicks that turn existing capitals, recording each
 * in pendingTurns so the same tile entity is not clicked again while a turn is outstanding.
 * beginPass must run at the start of each printing pass to clear records that are resolved, stale
 * or older than five seconds.
 */
package com.github.galroren.schematica.client.printer;

import com.github.galroren.schematica.client.compat.ArchitectureCraftSupport;
import com.github.galroren.schematica.handler.ConfigurationHandler;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

final class ArchitectureCraftPrinter {

    /**
     * Five seconds in nanoseconds, compared against differences between System.nanoTime readings.
     */
    private static final long TURN_ACK_TIMEOUT = TimeUnit.SECONDS.toNanos(5);

    /**
     * Weak keys let an entry vanish once its tile entity is no longer referenced elsewhere; the
     * value holds the turn read before the click.
     */
    private final Map<TileEntity, PendingTurn> pendingTurns = new WeakHashMap<TileEntity, PendingTurn>();

    void beginPass(World world) {
        long now = System.nanoTime();
        this.pendingTurns.entrySet()
                .removeIf(
                        entry -> {
                            TileEntity tile = entry.getKey();
                            PendingTurn pending = entry.getValue();
                            // An entry is dropped if the tile is in another world, func_72899_e is
                            // false for its position, a different tile now sits there, its turn
                            // differs from the recorded one, or 5 seconds have passed; once
                            // dropped, rotateCapital may click that tile again.
                            return tile.func_145831_w() != world
                                    || !world.func_72899_e(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e)
                                    || world.func_147438_o(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e) != tile
                                    || ArchitectureCraftSupport.getTurn(tile) != pending.turn
                                    || now - pending.sentAt >= TURN_ACK_TIMEOUT;
                        });
    }

    static boolean place(PrinterInteraction interaction, int x, int y, int z, TileEntity intended, ItemStack itemStack) {
        if (!interaction.canSelectItem(itemStack)) {
            return false;
        }

        ForgeDirection[] supports = interaction.findSupports(x, y, z);
        boolean hasPreferredSupport = supports.length > 0;
        // With placeAdjacent set, a block with no neighbouring support is not placed at all.
        if (!hasPreferredSupport && ConfigurationHandler.placeAdjacent) {
            return false;
        }

        // The first search never turns the block with the hammer.
        if (placeAgainstSupports(interaction, x, y, z, intended, itemStack, supports, false)) {
            return true;
        }

        // The hammer retry needs a turnable capital and a hammer that canSelectItem accepts; it
        // reuses the same supports.
        return ArchitectureCraftSupport.isTurnableCapital(intended) && interaction.canSelectItem(ArchitectureCraftSupport.getHammer())
                && placeAgainstSupports(interaction, x, y, z, intended, itemStack, supports, true);
    }

    private static boolean placeAgainstSupports(PrinterInteraction interaction, int x, int y, int z, TileEntity intended,
            ItemStack itemStack, ForgeDirection[] supports, boolean allowHammerTurn) {
        boolean hasPreferredSupport = supports.length > 0;
        // With no supports, all six directions are tried, but withSupport stays false, so every
        // click targets x,y,z itself.
        ForgeDirection[] candidates = hasPreferredSupport ? supports : ForgeDirection.VALID_DIRECTIONS;

        for (ForgeDirection support : candidates) {
            // Sneaking is tried before not sneaking for each direction.
            for (boolean sneaked : new boolean[] { true, false }) {
                // Only a sneaked click against a real support moves the clicked block to the
                // neighbour.
                boolean withSupport = hasPreferredSupport && sneaked;
                int hitX = x + (withSupport ? support.offsetX : 0);
                int hitY = y + (withSupport ? support.offsetY : 0);
                int hitZ = z + (withSupport ? support.offsetZ : 0);

                // Combinations where the clicked block does not allow placement in this sneak
                // state are skipped.
                if (!PrinterInteraction.canClickForPlacement(interaction.world.func_147439_a(hitX, hitY, hitZ), itemStack, sneaked)) {
                    continue;
                }

                Vec3 clickPos = ArchitectureCraftSupport
                        .findHit(interaction.player, interaction.world, intended, itemStack, x, y, z, support, sneaked, allowHammerTurn);
                if (clickPos == null) {
                    continue;
                }

                // The first candidate with a hit decides the result, even if selection or
                // placement then fails. The side is the face opposite the support. When the target
                // itself is clicked, the hit is shifted back by the support offset.
                return interaction.selectItem(itemStack) && interaction
                        .withSneaking(sneaked, () -> interaction.place(interaction.player.func_70694_bm(), hitX, hitY, hitZ,
                                support.getOpposite().ordinal(),
                                withSupport ? clickPos : clickPos.func_72441_c(-support.offsetX, -support.offsetY, -support.offsetZ)));
            }
        }

        return false;
    }

    boolean rotateCapital(PrinterInteraction interaction, TileEntity tile, int x, int y, int z) {
        // Only one turn per tile entity may be outstanding.
        if (this.pendingTurns.containsKey(tile)) {
            return false;
        }
        if (!interaction.selectItem(ArchitectureCraftSupport.getHammer())) {
            return false;
        }

        // The turn is read before the click so beginPass can tell when it has changed.
        int turnBefore = ArchitectureCraftSupport.getTurn(tile);
        // Click the block's north face with the hammer to turn it
        boolean sent = interaction.withSneaking(false,
                () -> interaction.useBlockOnServer(interaction.player.func_70694_bm(),
                        x, y, z, ForgeDirection.NORTH.ordinal(),
                        Vec3.func_72443_a(x + 0.5, y + 0.5, z)));
        // A record is kept only for a sent click, so a failed send leaves nothing to block a
        // retry.
        if (sent) {
            this.pendingTurns.put(tile, new PendingTurn(turnBefore, System.nanoTime()));
        }
        return sent;
    }

    /**
     * Pairs the turn seen before a hammer click with the nanoTime at which the click was sent.
     */
    private static final class PendingTurn {

        private final int turn;
        private final long sentAt;

        private PendingTurn(int turn, long sentAt) {
            this.turn = turn;
            this.sentAt = sentAt;
        }
    }
}
