/*
 * Stand-in for gcewing.architecture.compat.Trans3 of ArchitectureCraft: the rotation of a shape
 * placed on a side with a turn; the 6 sides x 4 turns give the 24 orientations of a cube.
 */
package gcewing.architecture.compat;

public class Trans3 {
    /** Row-major rotation per side 0..5 that takes local down (0, -1, 0) onto that side's direction. */
    private static final int[][] SIDES = {
            {1, 0, 0, 0, 1, 0, 0, 0, 1},
            {-1, 0, 0, 0, -1, 0, 0, 0, 1},
            {1, 0, 0, 0, 0, -1, 0, 1, 0},
            {1, 0, 0, 0, 0, 1, 0, -1, 0},
            {0, 1, 0, -1, 0, 0, 0, 0, 1},
            {0, -1, 0, 1, 0, 0, 0, 0, 1}};

    private final int side;
    private final int turn;

    private Trans3(final int side, final int turn) {
        this.side = side;
        this.turn = turn;
    }

    public static Trans3 sideTurn(final int side, final int turn) {
        return new Trans3(side, turn & 3);
    }

    /** Turns (x, y, z) a quarter about local up per turn (front (0, 0, 1) to (1, 0, 0)), then onto the side. */
    public Vector3 v(double x, double y, double z) {
        for (int i = 0; i < this.turn; i++) {
            final double t = x;
            x = z;
            z = -t;
        }
        final int[] m = SIDES[this.side];
        return new Vector3(m[0] * x + m[1] * y + m[2] * z, m[3] * x + m[4] * y + m[5] * z, m[6] * x + m[7] * y + m[8] * z);
    }
}
