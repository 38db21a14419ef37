package app.ads.tracking;

/**
 * What a native ad answers from getResponse(): its request's analytics data (an AdSourceData).
 */
public interface AdSourceHolder {
}
