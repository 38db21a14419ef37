/*
 * A view provider with lifecycle callbacks that also reports how many retries were made.
 */
package ads.model;

import ad.lifecycle.AdLifecycle;
import ad.view.AdViewProvider;

public interface AdDetails extends AdViewProvider, AdLifecycle {
    int getRetryCount();
}
