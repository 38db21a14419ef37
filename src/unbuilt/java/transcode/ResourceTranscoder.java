package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import options.DecodeOptions;
import resource.Resource;

/**
 * An interface for transforming one type of resource to another.
 *
 * @param <Z> The type of resource that will be transcoded.
 * @param <R> The type of resource that will be produced.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Transcodes a resource of one type to a resource of another type or returns the given resource
     * if no transcoding is necessary.
     *
     * @param toTranscode The resource to transcode.
     */
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull DecodeOptions options);
}
