/*
 * Returns the encoded GIF bytes behind a GifDrawable without re-encoding them. It takes a
 * read-only view of the drawable's byte buffer. It returns the backing array itself when that
 * array exactly spans the buffer; otherwise it copies bytes from position zero up to the limit
 * into a new array.
 */
package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import buffer.BufferUtil;
import bytes.BytesResource;
import options.DecodeOptions;
import resource.Resource;

/**
 * An {@link ResourceTranscoder} that extracts {@link
 * byte[]} from {@link GifDrawable}s to allow them to be saved to disk.
 */
public final class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Nullable
    @Override
    public final Resource<byte[]> transcode(@NonNull Resource<GifDrawable> drawable, @NonNull DecodeOptions options) {
        GifDrawable gifData = drawable.get();
        // asReadOnlyBuffer gives this method its own position and limit, so reading here does not
        // move the source buffer's position.
        ByteBuffer byteBuffer = gifData.c.a.a.a().asReadOnlyBuffer();
        AtomicReference sharedBuffer = BufferUtil.sharedBuffer;
        BufferUtil.ArrayRange range;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            range = new BufferUtil.ArrayRange(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
        } else {
            range = null;
        }
        byte[] data;
        // Use the backing array directly only when it covers the whole buffer
        if (range != null && range.offset == 0 && range.limit == range.data.length) {
            data = byteBuffer.array();
        } else {
            ByteBuffer copy = byteBuffer.asReadOnlyBuffer();
            // The array is sized to the limit and reading starts at position zero, so a limit of
            // 1024 yields a 1024-byte array holding bytes 0 through 1023.
            data = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(data);
        }
        return new BytesResource(data);
    }
}
