package callback;

/**
 * App callback of a native ad.
 */
public interface NativeCallback extends AdCallback {
}
