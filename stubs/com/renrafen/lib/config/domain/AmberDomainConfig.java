// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.config.domain;

import android.content.Context;

import com.renrafen.lib.config.GlobalConfig;

/**
 * Server domains by index: 0 ad config, 1 ad log, 2 house ad network. Each is read from the
 * "lib_domain_config" preferences (key "domain_<index>"), else from the system property
 * "renrafen.domain", else this machine at http://127.0.0.1:8080.
 */
public final class AmberDomainConfig {

    public String getDomainUrl(int index) {
        String fallback = System.getProperty("renrafen.domain", "http://127.0.0.1:8080");
        return GlobalConfig.getInstance().getGlobalContext()
                .getSharedPreferences("lib_domain_config", Context.MODE_PRIVATE)
                .getString("domain_" + index, fallback);
    }
}
