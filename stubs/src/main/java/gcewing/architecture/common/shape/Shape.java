/*
 * Stand-in for gcewing.architecture.common.shape.Shape of ArchitectureCraft: the shapes the
 * callers name, each with its symmetry, and the rule that orients a shape being placed.
 */
package gcewing.architecture.common.shape;

import gcewing.architecture.common.tile.TileShape;
import gcewing.architecture.compat.BlockPos;
import gcewing.architecture.compat.IBlockState;
import gcewing.architecture.compat.Trans3;
import gcewing.architecture.compat.Vector3;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Vec3;

public enum Shape {
    DoricCapital(ShapeSymmetry.Quadrilateral),
    CorinthianCapital(ShapeSymmetry.Quadrilateral),
    IonicCapital(ShapeSymmetry.Bilateral),
    RoofOverhangGableLH(ShapeSymmetry.None),
    RoofOverhangGableRH(ShapeSymmetry.None),
    RoofOverhangGableEndLH(ShapeSymmetry.None),
    RoofOverhangGableEndRH(ShapeSymmetry.None),
    CorniceLH(ShapeSymmetry.None),
    CorniceRH(ShapeSymmetry.None),
    CorniceEndLH(ShapeSymmetry.None),
    CorniceEndRH(ShapeSymmetry.None),
    AngledRoofRidge(ShapeSymmetry.Bilateral),
    DoricTriglyphCorner(ShapeSymmetry.None),
    DoubleRoofTile(ShapeSymmetry.Unilateral);

    private static final double EPSILON = 1.0E-3d;

    public final ShapeKind kind = new ShapeKind();
    public final ShapeSymmetry symmetry;

    Shape(final ShapeSymmetry symmetry) {
        this.symmetry = symmetry;
    }

    /**
     * The base rests on the clicked block: side is the clicked face reversed. The front faces the
     * half of the face the hit lies in along local z (local x while sneaking); a hit on that
     * centre line faces the player instead. offsetX is -0.25, 0 or 0.25 as the hit lies left of,
     * on or right of the front's centre line. hit is relative to the placed block's centre.
     */
    public void orientOnPlacement(final EntityPlayer player, final TileShape tile, final BlockPos pos, final IBlockState baseState,
                                  final TileEntity baseTile, final EnumFacing face, final Vector3 hit) {
        final int side = face.ordinal() ^ 1;
        final Trans3 base = Trans3.sideTurn(side, 0);
        final boolean sneaking = player.func_70093_af();
        Vector3 axis = sneaking ? base.v(1, 0, 0) : base.v(0, 0, 1);
        double along = hit.dot(axis);
        if (Math.abs(along) < EPSILON) {
            final Vec3 look = player.func_70676_i(1.0F);
            final Vector3 toPlayer = new Vector3(-look.field_72450_a, -look.field_72448_b, -look.field_72449_c);
            final Vector3 other = sneaking ? base.v(0, 0, 1) : base.v(1, 0, 0);
            if (Math.abs(toPlayer.dot(other)) > Math.abs(toPlayer.dot(axis))) axis = other;
            along = toPlayer.dot(axis);
        }
        final double sign = along < 0.0d ? -1.0d : 1.0d;
        int turn = 0;
        while (Trans3.sideTurn(side, turn).v(0, 0, 1).dot(axis) * sign < 0.99d) turn++;
        final double sideways = hit.dot(Trans3.sideTurn(side, turn).v(1, 0, 0));
        tile.setSide(side);
        tile.setTurn(turn);
        tile.setOffsetX(Math.abs(sideways) < EPSILON ? 0.0d : Math.signum(sideways) * 0.25d);
    }
}
