package ad;

/**
 * An ad, or the controller that loads it, as the engine's listeners and errors see it.
 */
public interface Ad2 {
    /** Position of the ad's controller in the request chain. */
    int getAdStep();

    /**
     * AdControllers answers this with its controller's adTypeId.
     */
    int getAdTypeId();

    int getAdPlatformId();

    /** The platform's unit id the ad is requested with. */
    String getAdUnitId();
}
