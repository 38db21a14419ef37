package listener;

import java.util.ArrayList;

/**
 * Init events of the SDK's platforms, as InitEventDispatcher forwards them.
 */
public interface SdkInitListener extends PlatformInitListener {
    /**
     * The element types of the three lists are left open.
     */
    void onInitFinished(ArrayList<?> first, ArrayList<?> second, ArrayList<?> third);
}
