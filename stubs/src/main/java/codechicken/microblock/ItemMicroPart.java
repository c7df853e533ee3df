/*
 * Stand-in for codechicken.microblock.ItemMicroPart of ForgeMultipart: the microblock item; damage
 * is class ID << 8 | size, the tag's "mat" string names the material id.
 */
package codechicken.microblock;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ItemMicroPart extends Item {
    public static final ItemMicroPart INSTANCE = Item.register("ForgeMicroblock:microblock", new ItemMicroPart());

    public ItemMicroPart() {
        this.func_77627_a(true);
    }

    public static ItemStack create(final int damage, final int material) {
        final ItemStack stack = new ItemStack(INSTANCE, 1, damage);
        final NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("mat", Integer.toString(material));
        stack.func_77982_d(tag);
        return stack;
    }

    /** Runs MicroblockPlacement for the click and puts its result into the world. */
    @Override
    public boolean func_77648_a(final ItemStack stack, final EntityPlayer player, final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ) {
        final CommonMicroClass microClass = CommonMicroClass.getMicroClass(stack.func_77960_j());
        if (microClass == null || !stack.func_77942_o()) {
            return false;
        }
        final MovingObjectPosition hit = new MovingObjectPosition(x, y, z, side, Vec3.func_72443_a(x + hitX, y + hitY, z + hitZ));
        final int material = Integer.parseInt(stack.func_77978_p().func_74779_i("mat"));
        final boolean creative = player.field_71075_bZ.field_75098_d;
        final ExecutablePlacement placement = new MicroblockPlacement(player, hit, stack.func_77960_j() & 0xFF, material, !creative, microClass.placementProperties()).apply();
        if (placement == null) {
            return false;
        }
        placement.place(world);
        if (!creative) {
            stack.field_77994_a--;
        }
        return true;
    }
}
