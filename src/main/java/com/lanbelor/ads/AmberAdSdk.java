package com.lanbelor.ads;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import ads.storage.AdManagerFactory;
import compliance.AdComplianceService;
import platform.AdBlockPlugin;
import platform.AdPlatformCreator;

/**
 * The ad SDK's entry point; AmberAdSdkImpl is its one implementation.
 */
@Keep
public abstract class AmberAdSdk {

    private static volatile AmberAdSdk instance;

    /**
     * The implementation's constructor is private; it is made here once, by reflection.
     */
    @NonNull
    public static AmberAdSdk getInstance() {
        // Double-checked locking; volatile makes the built instance visible to other threads once
        // assigned.
        if (instance == null) {
            synchronized (AmberAdSdk.class) {
                if (instance == null) {
                    try {
                        // getDeclaredConstructor reaches the private constructor, and
                        // setAccessible lets newInstance call it.
                        Constructor<AmberAdSdkImpl> constructor = AmberAdSdkImpl.class.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        instance = constructor.newInstance();
                    } catch (ReflectiveOperationException e) {
                        // A missing or failing constructor becomes an unchecked error, so this
                        // method never returns null.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return instance;
    }

    public abstract AmberAdSdk initSDK(@Nullable InitialConfig initialConfig);

    public abstract boolean isTestAd();

    public abstract long getFirstOpenTime();

    @Nullable
    public abstract String getAppID();

    @NonNull
    public abstract Map<Integer, AdPlatformCreator> getAdPlatformCreators();

    @Nullable
    public abstract InitialConfig getInitialConfig();

    @NonNull
    public abstract AdsGlobalConfig getGlobalConfig();

    @NonNull
    public abstract AdManagerFactory getAdManagerFactory();

    @NonNull
    public abstract AdComplianceService getAdComplianceService();

    @NonNull
    public abstract Context getContext();

    public abstract void logLevel(@NonNull Level level);

    public abstract void setBiddingEcpmFactors(@NonNull double[] factors);

    public abstract int getAdChoicesPlacement();

    public abstract void setAdChoicesPlacement(int placement);

    public abstract void setAdBlockPlugin(@Nullable AdBlockPlugin plugin);

    @Deprecated
    public abstract void unInit();

    /**
     * What the app passes to initSDK: its ad platforms by platform id, and its switches.
     */
    public static final class InitialConfig {
        @Nullable
        public String appId;
        /**
         * LinkedHashMap keeps platforms in the order they were added.
         */
        public final Map<Integer, AdPlatformCreator> adPlatformCreators = new LinkedHashMap<>();
        /** Turns on the SDK's log in release builds. */
        public boolean d;
        public boolean pageInfoEnabled;

        public boolean isLogEnable() {
            return d;
        }
    }

    /**
     * Settings that hold for all ads; a: the eCPM factors for bidding, by bid index.
     */
    public static final class AdsGlobalConfig {
        @Nullable
        public double[] a;
    }

    /**
     * Builds an InitialConfig: a_2() starts one, a(creator) adds an ad platform under its id.
     */
    public static final class b_2 {
        public final InitialConfig a = new InitialConfig();

        @NonNull
        public static b_2 a_2() {
            return new b_2();
        }

        @NonNull
        public b_2 a(@NonNull AdPlatformCreator creator) {
            // A creator whose id is already present replaces the earlier one and keeps its place
            // in the order.
            a.adPlatformCreators.put(creator.getPlatformId(), creator);
            return this;
        }
    }

    /** Whether cached ads of this type are kept across fills; no config here turns it on. */
    public static boolean isEnableCacheStrategy(int adTypeId) {
        return false;
    }
}
