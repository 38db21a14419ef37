package ads.model;

import ad.lifecycle.AdLifecycle;
import ad.view.AdViewProvider;

/**
 * the interfaces that provider and lifecycle callback for ad
 *
 * @see AdLifecycle
 * @see AdViewProvider
 */
public interface AdSlot extends AdViewProvider, AdLifecycle {
}
