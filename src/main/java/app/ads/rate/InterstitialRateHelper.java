/*
 * Adds no members; the inherited static getRate is reached through this name.
 */
package app.ads.rate;

public final class InterstitialRateHelper extends BidPriceProvider {
}
