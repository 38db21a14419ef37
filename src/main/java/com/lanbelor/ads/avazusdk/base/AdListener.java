package com.lanbelor.ads.avazusdk.base;

/**
 * What a house network ad reports.
 */
public interface AdListener {
    /**
     * Each callback passes the ad it concerns, so one listener can serve several ads.
     */
    void onAdRequest(Ad ad);

    void onAdLoadSuccess(Ad ad);

    void onAdLoadFailure(Ad ad, AdError error);

    void onAdShow(Ad ad);

    void onAdClicked(Ad ad);

    void onAdClose(Ad ad);
}
