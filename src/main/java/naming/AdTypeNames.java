package naming;

/**
 * Names of the ad type ids: 1 native, 2 banner, 3 interstitial, 4 rewarded.
 */
public final class AdTypeNames {

    /**
     * Maps an ad type id to the name used in events and logs.
     */
    public static String getName(int adTypeId) {
        switch (adTypeId) {
            case 1:
                return "native";
            case 2:
                return "banner";
            case 3:
                return "interstitial";
            case 4:
                return "rewarded";
            // Any id outside 1 to 4, including 0 and negatives, gives "unknown" instead of
            // failing.
            default:
                return "unknown";
        }
    }

    /** The "ad_style" of revenue events, which is the type name. */
    public static String getStyleName(int adTypeId) {
        return getName(adTypeId);
    }
}
