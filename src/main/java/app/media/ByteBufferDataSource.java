/*
 * Serves media bytes from an in-memory ByteBuffer and treats its limit as the stream size.
 */
package app.media;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferDataSource extends MediaDataSource {

    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        if (position >= this.buffer.limit()) {
            // EOF
            return -1;
        }

        ((Buffer) this.buffer).position((int) position);
        // Reads are clamped to the bytes left before the limit; with limit 100, position 90 and
        // size 32, 10 bytes are copied and 10 is returned.
        size = Math.min(size, this.buffer.remaining());
        this.buffer.get(buffer, offset, size);
        return size;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public void close() {
        // nothing to do here
    }
}
