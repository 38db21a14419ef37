// Stand-in for Facebook Audience Network (audience-network-sdk), written from this app's callers.
// Test hook: testFill (tests only; nothing in the app sets it). While false every load answers
// "no fill" (AdError.NO_FILL) through the listener's onError; while true loads succeed with an
// ad that carries no assets.
package com.facebook.ads;

public class AdSettings {
    public static boolean testFill;
}
