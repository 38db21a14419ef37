package extras;

import app.ads.rate.BidPriceProvider;

/**
 * Network extras of an AdMob request, kept in its ad config; none are set in this build.
 */
public class AdmobExtras extends BidPriceProvider {
}
