package com.lanbelor.ads.avazusdk;

/**
 * The house ad network (Landavik): keeps the device id its click ids are made from.
 */
public final class LandavikSdk {
    /**
     * volatile, so the value initSdk sets is seen on every thread; null before initSdk runs.
     */
    private static volatile String deviceId;

    public static void initSdk(String deviceId, String adId, String instanceId, long firstOpenTime) {
        LandavikSdk.deviceId = deviceId;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
