/*
 * Carpenter's Blocks through the printer's pass: a stair lands in the saved shape and a placed
 * block gets its saved cover; a placed block of another shape gets one hammer click and waits
 * for it until the timeout; a ladder is set against the saved wall face.
 */
package com.github.galroren.schematica.client.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.carpentersblocks.block.BlockCarpentersBlock;
import com.carpentersblocks.block.BlockCarpentersLadder;
import com.carpentersblocks.block.BlockCarpentersStairs;
import com.carpentersblocks.tileentity.TEBase;
import com.carpentersblocks.util.registry.ItemRegistry;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.handler.ConfigurationHandler;

import cpw.mods.fml.common.Loader;

import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.C03PacketPlayer;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.network.play.client.C0BPacketEntityAction;
import net.minecraft.world.World;

import org.junit.Test;

/**
 * Each test method runs on a new instance, so each gets its own TestClient world, player and send
 * queue. ConfigurationHandler and SchematicPrinter.INSTANCE are static and carry over between
 * tests.
 */
public class CarpentersPrinterTest {
    static {
        // Runs in a static block, so the mod id is in the loader's list before any block below is
        // registered or any test runs.
        Loader.MODS.add("CarpentersBlocks");
    }

    /**
     * Each block is registered together with an item of the same name, so stacks of it can be
     * built for the player's inventory.
     */
    private static final Block STAIRS = withItem("CarpentersBlocks:blockCarpentersStairs", new BlockCarpentersStairs());
    private static final Block BLOCK = withItem("CarpentersBlocks:blockCarpentersBlock", new BlockCarpentersBlock());
    private static final Block LADDER = withItem("CarpentersBlocks:blockCarpentersLadder", new BlockCarpentersLadder());

    private final TestClient client = new TestClient();
    private final ItemStack[] inventory = this.client.player.field_71071_by.field_70462_a;

    /**
     * Registers the block, then an ItemBlock wrapping that registered block under the same name,
     * and returns the block argument itself.
     */
    private static Block withItem(final String name, final Block block) {
        Item.register(name, new ItemBlock(Block.register(name, block)));
        return block;
    }

    /** Sets the block at x, y, 0 with its tile's data and returns the tile. */
    private static TEBase carpenters(final World world, final int x, final int y, final Block block, final int data) {
        final TEBase tile = new TEBase();
        // The data is set before the tile is attached, so the tile enters the cell already
        // carrying its saved value.
        tile.setData(data);
        // The block goes in first and the tile second, into the same cell.
        world.func_147465_d(x, y, 0, block, 0, 3);
        world.func_147455_a(x, y, 0, tile);
        return tile;
    }

    @Test
    public void aStairLandsInTheSavedShapeAndAPlacedBlockGetsItsCover() {
        // Two cells along x with local 0,0,0 at world 1,64,0: the stair belongs at 1,64,0 and the
        // covered block at 2,64,0.
        final SchematicWorld schematic = TestClient.schematic(2, 1, 1, 1, 64, 0);
        // upright, facing the other way than the player looks (data 5 = yaw 180)
        carpenters(schematic, 0, 0, STAIRS, 5);
        // Meta 2 is kept on the cover stack, so the assertion below checks both block and meta of
        // what was applied.
        final ItemStack planks = new ItemStack(Blocks.field_150344_f, 1, 2);
        carpenters(schematic, 1, 0, BLOCK, 0).addAttribute(TEBase.ATTR_COVER[6], planks);
        // An uncovered block already stands at 2,64,0, so the only difference left there is the
        // cover.
        carpenters(this.client.world, 2, 64, BLOCK, 0);
        // Slot 0 supplies the stair and slot 1 the planks used as cover.
        this.inventory[0] = new ItemStack(STAIRS, 4, 0);
        this.inventory[1] = new ItemStack(Blocks.field_150344_f, 4, 2);
        // One pass does both actions: the stair placement and the cover on the placed block.
        assertEquals(2, this.client.print(schematic));

        assertEquals(5, ((TEBase) this.client.world.func_147438_o(1, 64, 0)).getData());
        assertEquals(180.0F, this.client.sent(C03PacketPlayer.C05PacketPlayerLook.class).get(0).yaw, 0.0F);
        final ItemStack cover = ((TEBase) this.client.world.func_147438_o(2, 64, 0)).getAttribute(TEBase.ATTR_COVER[6]);
        assertEquals(Arrays.asList(Blocks.field_150344_f, 2), Arrays.asList(Block.func_149634_a(cover.func_77973_b()), cover.func_77960_j()));
        // Nothing differs any more, so a second pass counts no actions.
        assertEquals(0, this.client.print(schematic));
    }

    @Test
    public void aPlacedStairOfAnotherShapeGetsOneHammerClickThenWaitsForTheTimeout() {
        // Both values are set before the first pass, so the wait counted in the loop below comes
        // from them.
        ConfigurationHandler.placeDelay = 1;
        ConfigurationHandler.timeout = 20;
        final SchematicWorld schematic = TestClient.schematic(1, 1, 1, 1, 64, 0);
        // Saved data 8 against placed data 0 makes the shapes differ, so the printer reaches for
        // the hammer instead of placing.
        carpenters(schematic, 0, 0, STAIRS, 8);
        carpenters(this.client.world, 1, 64, STAIRS, 0);
        // The hammer sits in slot 2, so the click's stack shows it was found away from slot 0.
        this.inventory[2] = new ItemStack(ItemRegistry.itemCarpentersHammer);
        assertEquals(1, this.client.print(schematic));
        final C08PacketPlayerBlockPlacement click = this.client.sent(C08PacketPlayerBlockPlacement.class).get(0);
        assertSame(ItemRegistry.itemCarpentersHammer, click.stack.func_77973_b());
        // The hammer click goes to the placed stair itself at 1,64,0, on side 1.
        assertEquals(Arrays.asList(1, 64, 0, 1), Arrays.asList(click.x, click.y, click.z, click.side));

        // the stand-in hammer changes nothing: the cell waits 20 passes (timeout / delay), then retries
        for (int pass = 0; pass < 20; pass++) assertEquals("pass " + pass, 0, this.client.print(schematic));
        // After the wait the cell is tried again, and since the world still holds data 0 another
        // click is counted.
        assertEquals(1, this.client.print(schematic));
    }

    @Test
    public void aLadderIsSetAgainstTheSavedWallFaceWhileSneaking() {
        // A solid block east of the target cell gives the ladder a wall to stand against.
        this.client.world.func_147465_d(2, 64, 0, Blocks.field_150348_b, 0, 3);
        final SchematicWorld schematic = TestClient.schematic(1, 1, 1, 1, 64, 0);
        // data 4: on the west face of the wall east of it
        carpenters(schematic, 0, 0, LADDER, 4);
        this.inventory[0] = new ItemStack(LADDER, 4, 0);
        // One action: the ladder placement.
        assertEquals(1, this.client.print(schematic));

        assertSame(LADDER, this.client.world.func_147439_a(1, 64, 0));
        final C08PacketPlayerBlockPlacement click = this.client.sent(C08PacketPlayerBlockPlacement.class).get(0);
        // The click lands on the wall at 2,64,0 on side 4, and the ladder appears in the
        // neighbouring cell 1,64,0.
        assertEquals(Arrays.asList(2, 64, 0, 4), Arrays.asList(click.x, click.y, click.z, click.side));
        // Action 1 opens the sneak, as in the microblock test's sneak-on, sneak-off pair, so the
        // wall click was sent while sneaking.
        assertEquals(1, this.client.sent(C0BPacketEntityAction.class).get(0).action);
    }
}
