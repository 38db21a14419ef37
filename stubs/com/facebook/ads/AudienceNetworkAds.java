// Stand-in for Facebook Audience Network's AudienceNetworkAds (audience-network-sdk), written from
// this app's callers with the real SDK's public names. The network is absent here: initialize
// reports a failed result to the listener, and ads keep answering "no fill".
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            if (listener == null) return;
            listener.onInitialized(new InitResult() {
                @Override
                public boolean isSuccess() {
                    return false;
                }

                @Override
                public String getMessage() {
                    return "Audience Network is not available";
                }
            });
        }
    }
}
