package com.lanbelor.ads.avazusdk.base;

/**
 * An ad of the house network: it loads, and reports to its listener.
 */
public interface Ad {
    void setAdListener(AdListener listener);

    /**
     * The outcome goes to the listener given to setAdListener.
     */
    void loadAd();

    void destroy();
}
