/*
 * Declares nothing; callers use the static getRate it inherits unchanged.
 */
package app.ads.rate;

public final class RewardRateHelper extends BidPriceProvider {
}
