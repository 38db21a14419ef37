package adlifecycle;

/**
 * Something that releases its work when destroyed.
 */
public interface Destroyable {
    /**
     * Implementations release their work here.
     */
    void destroy();
}
