// Stand-in for the AdMob mediation adapter class (play-services-ads), written from this app's callers.
// Only its class object is used, as the key of the network extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
