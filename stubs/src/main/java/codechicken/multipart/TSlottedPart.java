/*
 * Stand-in for codechicken.multipart.TSlottedPart of ForgeMultipart: a part that takes slots of its
 * block; bit n of the mask is slot n (0..5 the faces).
 */
package codechicken.multipart;

public interface TSlottedPart {
    int getSlotMask();
}
