package ad;

/**
 * An ad that rewards the user.
 */
public interface RewardedAd extends Ad2 {
}
