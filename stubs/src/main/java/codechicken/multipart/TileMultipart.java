/*
 * Stand-in for codechicken.multipart.TileMultipart of ForgeMultipart: the tile entity holding the
 * parts of a multipart block, in the order they were added.
 */
package codechicken.multipart;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.tileentity.TileEntity;

import scala.collection.JavaConverters;
import scala.collection.Seq;

public class TileMultipart extends TileEntity {
    private final List<TMultiPart> parts = new ArrayList<>();

    /** A live Scala view of the parts. */
    public Seq<TMultiPart> partList() {
        return JavaConverters.asScalaBufferConverter(this.parts).asScala();
    }

    public void addPart(final TMultiPart part) {
        this.parts.add(part);
    }

    public boolean remPart(final TMultiPart part) {
        return this.parts.remove(part);
    }
}
