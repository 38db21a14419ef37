package callback;

/**
 * App callback of a banner ad.
 */
public interface BannerCallback extends AdCallback {
}
