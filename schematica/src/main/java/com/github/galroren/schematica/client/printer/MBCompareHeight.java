/*
 * Orders block positions by their y coordinate, lowest first, for use as a sort comparator; x and
 * z are not read, so positions at equal height compare as equal.
 */
package com.github.galroren.schematica.client.printer;

import com.github.galroren.core.util.math.MBlockPos;

import java.util.Comparator;

class MBCompareHeight implements Comparator<MBlockPos>
{
                    public int compare(
                    MBlockPos A,
                    MBlockPos B) {
                        // An explicit three-way test avoids the overflow risk of returning A.y
                        // minus B.y.
                        if (
                          (A.field_177960_b) == (B.field_177960_b))
                            return
                              0;
                        else if (
                                 (A.field_177960_b) > (B.field_177960_b))
                            return
                                 1;
                        else
                            return
                                -1;

                    }
}
