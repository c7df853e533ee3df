/*
 * Sorts block positions nearest-first by horizontal distance to a given point, ignoring height;
 * the point is shifted by half a block so block corner coordinates are measured as block centres.
 */
package com.github.galroren.schematica.client.printer;

import com.github.galroren.core.util.math.MBlockPos;

import java.util.Comparator;

import net.minecraft.util.Vec3;

class MBCompareDist implements Comparator<MBlockPos>
{
    Vec3 p;
    public MBCompareDist(Vec3 point) {
        // Comparing integer x against point minus 0.5 equals comparing block centre x+0.5 against
        // the point: point x 10.5 gives 10, block 10 scores 0.
        p = Vec3.func_72443_a(point.field_72450_a - 0.5,  point.field_72448_b - 0.5, point.field_72449_c - 0.5);
    }
    public int compare(MBlockPos A, MBlockPos B) {
        // Equal x and z returns 0 whatever y is, so vertically stacked blocks tie.
        if (A.field_177962_a == B.field_177962_a && A.field_177961_c == B.field_177961_c) return 0;
        else return Double.compare(Math.pow(A.field_177962_a - p.field_72450_a, 2) + Math.pow(A.field_177961_c - p.field_72449_c, 2),
    				Math.pow(B.field_177962_a - p.field_72450_a, 2) + Math.pow(B.field_177961_c - p.field_72449_c, 2));

    }
}
