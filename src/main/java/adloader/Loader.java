package adloader;

/**
 * Told when the manager it is set on is destroyed.
 */
public interface Loader {
    /**
     * Nothing is passed, only the fact that the manager is gone.
     */
    void onDestroyed();
}
