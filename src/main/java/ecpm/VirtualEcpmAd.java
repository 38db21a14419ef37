package ecpm;

/**
 * An ad or controller that knows its price (eCPM).
 */
public interface VirtualEcpmAd {
    /**
     * This ad's price as a double eCPM value.
     */
    double getEcpm();
}
