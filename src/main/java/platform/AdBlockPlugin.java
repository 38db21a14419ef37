package platform;

/**
 * A plugin that may block ads; the SDK takes one but uses none.
 */
public interface AdBlockPlugin {
}
