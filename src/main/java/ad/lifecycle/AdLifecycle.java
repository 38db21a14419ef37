package ad.lifecycle;

/**
 * End of an ad's life: frees what the ad holds (views, the network's own ad object).
 */
public interface AdLifecycle {
    /**
     * Implementations free the ad's views and the network's ad object here.
     */
    void destroy();
}
