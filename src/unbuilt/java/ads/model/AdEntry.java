/*
 * An ad's data combined with rendering and lifecycle callbacks in a single type.
 */
package ads.model;

import ad.lifecycle.AdLifecycle;
import ad.lifecycle.AdRenderer;

public interface AdEntry extends Ad2, AdRenderer, AdLifecycle {
}
