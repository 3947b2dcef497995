/*
 * Lets Glide reread ByteBuffer data: the rewinder sets the wrapped buffer's position back to zero
 * on each rewindAndGet, and the nested factory builds one rewinder per data object, casting it to
 * ByteBuffer.
 */
package app.fetch;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements DataRewinder
{

    public final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer byteBuffer)
    {
        buffer = byteBuffer;
    }

    @Override
    public final Object rewindAndGet() throws IOException
    {
        // rewind so the buffer is read again from its start
        ByteBuffer byteBuffer1 = buffer;
        // Only the position moves; the limit is untouched, so bytes past the limit stay unread.
        byteBuffer1.position(0);
        return byteBuffer1;
    }

    @Override
    public final void cleanup()
    {
    }

    public static final class Factory
            implements DataRewinder.Factory
    {
        @Override
        public final Class<ByteBuffer> getDataClass()
        {
            return ByteBuffer.class;
        }

        @Override
        public final DataRewinder build(Object data)
        {
            ByteBuffer byteBuffer = (ByteBuffer) data;
            return new ByteBufferFetcher(byteBuffer);
        }
    }

}
