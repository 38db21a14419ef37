package com.lanbelor.ads.excetion;

/**
 * Thrown when an ad or its controller cannot be built.
 */
public class AdException extends Exception {
}
