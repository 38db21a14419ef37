// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.config;

import android.content.Context;

import com.renrafen.lib.config.domain.AmberDomainConfig;

/**
 * Process-wide application context and server domains, set once by the Application.
 */
public final class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private Context globalContext;
    private AmberDomainConfig domainConfig;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        globalContext = context.getApplicationContext();
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public void setDomainConfig(AmberDomainConfig domainConfig) {
        this.domainConfig = domainConfig;
    }

    public AmberDomainConfig getDomainConfig() {
        return domainConfig;
    }
}
