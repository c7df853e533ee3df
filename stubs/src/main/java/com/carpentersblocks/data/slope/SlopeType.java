/*
 * Stand-in for com.carpentersblocks.data.slope.SlopeType of Carpenter's Blocks: the type of
 * Slope.slopeType, the rule a hammer click follows to reshape a slope.
 */
package com.carpentersblocks.data.slope;

import com.carpentersblocks.data.Slope;

public interface SlopeType {

    /** The slope one hammer click turns this one into. */
    Slope getNextSlopeType(Slope slope);
}
