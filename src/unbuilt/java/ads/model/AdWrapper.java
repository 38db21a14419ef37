/*
 * An AdEntry; listing AdLifecycle again adds no members beyond those AdEntry already has.
 */
package ads.model;

import ad.lifecycle.AdLifecycle;

public interface AdWrapper extends AdEntry, AdLifecycle {
}
