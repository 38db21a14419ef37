package com.lanbelor.ads.avazusdk.base;

/**
 * A failure of the house network: a code and a message.
 */
public final class AdError {
    private final int errorCode;
    private final String errorMessage;

    /**
     * Both values are kept as given; a null message is not replaced.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
