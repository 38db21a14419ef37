package contract;

import ad.lifecycle.AdLifecycle;

/**
 * What every native ad source is: an ad that is destroyed when its owner is done with it.
 */
public interface AdSourceContract extends AdLifecycle {
}
