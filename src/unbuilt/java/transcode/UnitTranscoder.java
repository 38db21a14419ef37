package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import options.DecodeOptions;
import resource.Resource;

/**
 * An {@link ResourceTranscoder} that returns the given resource without transcoding it.
 *
 * @param <Z> The type of the resource that will be returned.
 */
public final class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * Shared stateless instance; it holds nothing specific to Z, so it can be cast to any type
     * argument.
     */
    public static final UnitTranscoder<?> instance = new UnitTranscoder<>();

    @Nullable
    @Override
    public final Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull DecodeOptions options) {
        return toTranscode;
    }
}
