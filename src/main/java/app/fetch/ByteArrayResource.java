/*
 * Wraps a non-null byte array as a Glide Resource whose size is the array length and whose get()
 * returns that same array.
 */
package app.fetch;

import com.bumptech.glide.load.engine.Resource;

public final class ByteArrayResource implements Resource<byte[]>
{

    /**
     * Empty, because there is nothing to release and the array stays usable after recycling.
     */
    @Override
    public final void recycle()
    {
    }

    @Override
    public final int getSize()
    {
        return bytes.length;
    }

    @Override
    public final Class<byte[]> getResourceClass()
    {
        return byte[].class;
    }

    @Override
    public final byte[] get()
    {
        return bytes;
    }

    public final byte bytes[];

    public ByteArrayResource(byte[] abyte0)
    {
        java.util.Objects.requireNonNull(abyte0);
        bytes = abyte0;
    }
}
