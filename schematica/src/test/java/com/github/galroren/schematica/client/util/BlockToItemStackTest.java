/*
 * Tests of the block-to-item and matching rules: picks, skulls with owners, banners, cosmetic tags,
 * metadata and half slabs, and name-only player heads verified through the session service.
 */
package com.github.galroren.schematica.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.yggdrasil.YggdrasilMinecraftSessionService;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

import org.junit.Test;

/**
 * Each test builds its own World, so nothing placed in one test is seen by another. The head tests
 * share only the STEVE id.
 */
public class BlockToItemStackTest {
    /**
     * This is a fresh random id on each run. The tests compare it only with itself and with other
     * random ids, so no fixed value matters.
     */
    private static final UUID STEVE = UUID.randomUUID();

    /**
     * Builds a profile whose "textures" property holds Base64 of a JSON with the timestamp and
     * skin URL, marked "signed". A null skinUrl leaves the property out, which gives a head with
     * no skin. The timestamp lets two profiles differ only in when they were made: 1 against 2
     * still match.
     */
    private static GameProfile profile(final UUID id, final String name, final String skinUrl, final long timestamp) {
        final GameProfile profile = new GameProfile(id, name);
        if (skinUrl != null) {
            // skinUrl is placed into the JSON unescaped, so callers pass plain URLs with no quotes
            // or backslashes.
            final String json = "{\"timestamp\":" + timestamp + ",\"textures\":{\"SKIN\":{\"url\":\"" + skinUrl + "\"}}}";
            profile.getProperties().put("textures", new Property("textures",
                    Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "signed"));
        }
        return profile;
    }

    /**
     * Makes a skull item of damage 3, the value getItemStack gives a player head. The profile is
     * written into a fresh compound under SkullOwner, where the id is read back as "Id".
     */
    private static ItemStack head(final GameProfile owner) {
        final ItemStack head = new ItemStack(Items.field_151144_bL, 1, 3);
        head.func_77983_a("SkullOwner", NBTUtil.func_152460_a(new NBTTagCompound(), owner));
        return head;
    }

    /**
     * This is the other form of owner: SkullOwner is a plain string, with no id or skin to
     * compare.
     */
    private static ItemStack nameHead(final String name) {
        final ItemStack head = new ItemStack(Items.field_151144_bL, 1, 3);
        head.func_77982_d(new NBTTagCompound());
        head.func_77978_p().func_74778_a("SkullOwner", name);
        return head;
    }

    /**
     * Makes a stack whose tag holds each key. RepairCost is stored as the int 1 and every other
     * key as an empty compound, since the matching tests only need the keys to exist. For example,
     * tagged(stone, 0, "display", "RepairCost") looks renamed yet still matches plain stone.
     */
    private static ItemStack tagged(final Item item, final int damage, final String... keys) {
        final ItemStack stack = new ItemStack(item, 1, damage);
        stack.func_77982_d(new NBTTagCompound());
        for (final String key : keys) {
            if (key.equals("RepairCost")) {
                stack.func_77978_p().func_74768_a(key, 1);
            } else {
                stack.func_77978_p().func_74782_a(key, new NBTTagCompound());
            }
        }
        return stack;
    }

    /**
     * Puts a skull block at (x, 0, 0), then sets the tile's skull type and, when given, its owner.
     * It returns the same world so calls can nest, as in skullAt(skullAt(new World(), 0, 3,
     * steve), 1, 1, null).
     */
    private static World skullAt(final World world, final int x, final int type, final GameProfile owner) {
        world.func_147465_d(x, 0, 0, Blocks.field_150465_bP, 1, 3);
        // The cast holds only if placing the skull block leaves a TileEntitySkull at that spot.
        final TileEntitySkull skull = (TileEntitySkull) world.func_147438_o(x, 0, 0);
        skull.func_152107_a(type);
        if (owner != null) {
            skull.func_152106_a(owner);
        }
        return world;
    }

    @Test
    public void picksTheSavedBlocksItemAndMatchesThePlacedBlock() {
        final World schematic = new World();
        final World world = new World();
        schematic.func_147465_d(0, 0, 0, Blocks.field_150344_f, 2, 3);
        world.func_147465_d(7, 64, 7, Blocks.field_150344_f, 2, 3);

        // The player argument is null in every call here, so the helpers must work without one.
        final ItemStack saved = BlockToItemStack.getItemStack(null, Blocks.field_150344_f, schematic, 0, 0, 0);
        assertSame(Item.func_150898_a(Blocks.field_150344_f), saved.func_77973_b());
        assertEquals(2, saved.func_77960_j());
        // Block stock must agree on damage: a stack of 64 with damage 2 matches the saved item,
        // while damage 1 does not.
        assertTrue(BlockToItemStack.matchesBlockStock(new ItemStack(Blocks.field_150344_f, 64, 2), saved));
        assertFalse(BlockToItemStack.matchesBlockStock(new ItemStack(Blocks.field_150344_f, 64, 1), saved));
        assertTrue(BlockToItemStack.matchesSavedState(Blocks.field_150344_f, null, world, 7, 64, 7, schematic, 0, 0, 0));
        // Changing the placed value to 1 is enough for the same block to stop matching the saved
        // state.
        world.func_147465_d(7, 64, 7, Blocks.field_150344_f, 1, 3);
        assertFalse(BlockToItemStack.matchesSavedState(Blocks.field_150344_f, null, world, 7, 64, 7, schematic, 0, 0, 0));
        // A schematic position that was never set yields no item at all.
        assertNull(BlockToItemStack.getItemStack(null, Blocks.field_150350_a, schematic, 1, 0, 0));
    }

    @Test
    public void dropsPickDamageOnlyWhereTheItemIgnoresIt() {
        final World world = new World();
        final Block[] blocks = new Block[3];
        for (int i = 0; i < blocks.length; i++) {
            // This is declared final per iteration so the anonymous block can capture it.
            final boolean throwing = i == 2;
            blocks[i] = new Block() {
                @Override
                public int func_149692_a(final int meta) {
                    return meta;
                }

                @Override
                public ItemStack getPickBlock(final MovingObjectPosition target, final World world, final int x, final int y, final int z, final EntityPlayer player) {
                    if (throwing) {
                        throw new IllegalStateException("no pick");
                    }
                    return super.getPickBlock(target, world, x, y, z, player);
                }
            };
            world.func_147465_d(i, 0, 0, blocks[i], 4, 3);
        }
        // The items are not stored. Only the second one overrides the damage method that decides
        // whether the value 4 survives.
        new ItemBlock(blocks[0]);
        new ItemBlock(blocks[1]) {
            @Override
            public int func_77647_b(final int damage) {
                return damage;
            }
        };
        new ItemBlock(blocks[2]);

        // Block 0's item does not pass damage through, so 4 becomes 0. Block 1's item returns
        // damage as given, so 4 stays.
        assertEquals(0, BlockToItemStack.getItemStack(null, blocks[0], world, 0, 0, 0).func_77960_j());
        assertEquals(4, BlockToItemStack.getItemStack(null, blocks[1], world, 1, 0, 0).func_77960_j());
        assertNull(BlockToItemStack.getItemStack(null, blocks[2], world, 2, 0, 0));
    }

    @Test
    public void rebuildsSkullsWithTheirOwnersAndComparesThem() {
        final GameProfile steve = profile(STEVE, "Steve", "http://skins/steve", 1L);
        final World world = skullAt(skullAt(new World(), 0, 3, steve), 1, 1, null);
        final ItemStack playerHead = BlockToItemStack.getItemStack(null, Blocks.field_150465_bP, world, 0, 0, 0);
        assertEquals(3, playerHead.func_77960_j());
        assertEquals(STEVE.toString(), playerHead.func_77978_p().func_74775_l("SkullOwner").func_74779_i("Id"));
        final ItemStack witherSkull = BlockToItemStack.getItemStack(null, Blocks.field_150465_bP, world, 1, 0, 0);
        assertEquals(1, witherSkull.func_77960_j());
        assertNull(witherSkull.func_77978_p());

        // Placed Steve against saved heads: the same owner, another id, a name-only owner.
        final World schematic = skullAt(skullAt(skullAt(new World(), 0, 3, profile(STEVE, "Steve", "http://skins/steve", 1L)),
                1, 3, profile(UUID.randomUUID(), "Steve", "http://skins/steve", 1L)), 2, 3, new GameProfile(null, "steve"));
        // The saved head with the same id as the placed one matches. A random id with the same
        // name and skin fails, so the id decides before the name.
        assertTrue(BlockToItemStack.matchesSavedState(Blocks.field_150465_bP, null, world, 0, 0, 0, schematic, 0, 0, 0));
        assertFalse(BlockToItemStack.matchesSavedState(Blocks.field_150465_bP, null, world, 0, 0, 0, schematic, 1, 0, 0));
        // A saved owner known only by the lower-case name "steve" still matches the placed Steve
        // head in the saved-state check.
        assertTrue(BlockToItemStack.matchesSavedState(Blocks.field_150465_bP, null, world, 0, 0, 0, schematic, 2, 0, 0));
        // As items, the id-owned head and a head written from a name-only profile do not match.
        assertFalse(BlockToItemStack.matches(playerHead, head(new GameProfile(null, "steve"))));
    }

    @Test
    public void comparesHeadOwnersByIdThenSkin() {
        final ItemStack steve = head(profile(STEVE, "Steve", "http://skins/steve", 1L));
        assertTrue(BlockToItemStack.matches(head(profile(STEVE, "Steve", "http://skins/steve", 2L)), steve));
        assertFalse(BlockToItemStack.matches(head(profile(STEVE, "Steve", "http://skins/other", 1L)), steve));
        assertFalse(BlockToItemStack.matches(head(profile(STEVE, "Steve", null, 1L)), steve));
        assertTrue(BlockToItemStack.matches(nameHead("steve"), nameHead("Steve")));
        assertFalse(BlockToItemStack.matches(nameHead("Alex"), nameHead("Steve")));
        assertFalse(BlockToItemStack.matches(new ItemStack(Items.field_151144_bL, 1, 3), steve));
        assertTrue(BlockToItemStack.matches(new ItemStack(Items.field_151144_bL, 1, 3), new ItemStack(Items.field_151144_bL, 1, 3)));
    }

    @Test
    public void toleratesCosmeticTagsAndMatchesBannersByColourAndPatterns() {
        // A display key plus RepairCost counts as cosmetic, whereas ench does not.
        final Item stone = Item.func_150898_a(Blocks.field_150348_b);
        final ItemStack renamed = tagged(stone, 0, "display", "RepairCost");
        assertTrue(BlockToItemStack.matches(new ItemStack(stone), renamed));
        assertFalse(BlockToItemStack.matches(new ItemStack(stone), tagged(stone, 0, "display", "ench")));
        // Block stock may carry extra tags against a cosmetic-only target, but only for blocks.
        assertFalse(BlockToItemStack.matches(tagged(stone, 0, "ench"), renamed));
        assertTrue(BlockToItemStack.matchesBlockStock(tagged(stone, 0, "ench"), renamed));
        // The same extra ench tag fails for a non-block item, so the allowance is tied to block
        // stock.
        assertFalse(BlockToItemStack.matchesBlockStock(tagged(Items.field_151100_aR, 0, "ench"), tagged(Items.field_151100_aR, 0, "display")));

        // With Base 1 and no patterns, a bare banner of damage 17 matches and one of damage 2 does
        // not. Once a pattern is added, a bare stack of damage 1 fails too, and only an exact copy
        // matches.
        final Item banner = Item.register("etfuturum:banner", new Item());
        final ItemStack red = tagged(banner, 0, "BlockEntityTag");
        red.func_77978_p().func_74775_l("BlockEntityTag").func_74768_a("Base", 1);
        assertTrue(BlockToItemStack.matches(new ItemStack(banner, 1, 17), red));
        assertFalse(BlockToItemStack.matches(new ItemStack(banner, 1, 2), red));
        final NBTTagCompound pattern = new NBTTagCompound();
        pattern.func_74778_a("Pattern", "bs");
        final NBTTagList patterns = new NBTTagList();
        patterns.func_74742_a(pattern);
        red.func_77978_p().func_74775_l("BlockEntityTag").func_74782_a("Patterns", patterns);
        assertFalse(BlockToItemStack.matches(new ItemStack(banner, 1, 1), red));
        assertTrue(BlockToItemStack.matches(red.func_77946_l(), red));
    }

    @Test
    public void matchesHalfSlabsByTheirLowMetadataBits() {
        final World world = new World();
        world.func_147465_d(0, 0, 0, Blocks.field_150333_U, 9, 3);
        world.func_147465_d(1, 0, 0, Blocks.field_150334_T, 1, 3);
        final ItemStack slab = new ItemStack(Blocks.field_150333_U, 1, 1);
        assertTrue(BlockToItemStack.matchesHalfSlab(world, 0, 0, 0, slab));
        assertFalse(BlockToItemStack.matchesHalfSlab(world, 0, 0, 0, new ItemStack(Blocks.field_150333_U, 1, 0)));
        assertFalse(BlockToItemStack.matchesHalfSlab(world, 1, 0, 0, slab));
        world.func_147465_d(2, 0, 0, Blocks.field_150348_b, 0, 3);
        assertFalse(BlockToItemStack.matchesHalfSlab(world, 2, 0, 0, new ItemStack(Blocks.field_150348_b, 1, 0)));
    }

    @Test
    public void verifiesNameOnlyHeadsThroughTheSessionServiceOffThread() throws InterruptedException {
        // register seeds the service with the current profiles. Steve is unchanged, the "renamed"
        // id is now called Alex, and the "reskinned" id has a new skin.
        final YggdrasilMinecraftSessionService service = (YggdrasilMinecraftSessionService) Minecraft.func_71410_x().func_152347_ac();
        final UUID renamed = UUID.randomUUID();
        final UUID reskinned = UUID.randomUUID();
        service.register(profile(STEVE, "Steve", "http://skins/steve", 5L));
        service.register(profile(renamed, "Alex", "http://skins/steve", 5L));
        service.register(profile(reskinned, "Steve", "http://skins/new", 5L));
        // Every saved head was recorded as "Steve" with the old skin at timestamp 1. Case 0 still
        // agrees with the service, case 1 was renamed since, case 2 was reskinned, and case 3's id
        // is unknown to the service.
        final ItemStack[] saved = {
                head(profile(STEVE, "Steve", "http://skins/steve", 1L)),
                head(profile(renamed, "Steve", "http://skins/steve", 1L)),
                head(profile(reskinned, "Steve", "http://skins/steve", 1L)),
                head(profile(UUID.randomUUID(), "Steve", "http://skins/steve", 1L)),
        };
        final ItemStack stock = nameHead("steve");

        // The first checks only queue the lookups; each finished one raises the revision.
        final int revision = PlayerHeadProfiles.INSTANCE.getRevision();
        for (final ItemStack target : saved) {
            BlockToItemStack.matchesNameOnlyHeadStock(stock, target);
        }
        // Polls every 10 ms until one revision per saved head has been seen, or until 5 seconds
        // pass. On timeout the asserts below run anyway.
        final long deadline = System.currentTimeMillis() + 5000L;
        while (PlayerHeadProfiles.INSTANCE.getRevision() < revision + saved.length && System.currentTimeMillis() < deadline) {
            Thread.sleep(10L);
        }

        // Only the head whose id, name and skin still agree with the service matches the
        // lower-case stock name.
        assertTrue(BlockToItemStack.matchesNameOnlyHeadStock(stock, saved[0]));
        for (int i = 1; i < saved.length; i++) {
            assertFalse("case " + i, BlockToItemStack.matchesNameOnlyHeadStock(stock, saved[i]));
        }
        // The stock must also carry the saved name, even when the service now knows the id by it.
        assertFalse(BlockToItemStack.matchesNameOnlyHeadStock(nameHead("Alex"), saved[1]));
        // A head that carries an owner id does not count as name-only stock, so it fails even
        // against itself.
        assertFalse(BlockToItemStack.matchesNameOnlyHeadStock(saved[0], saved[0]));
    }
}
