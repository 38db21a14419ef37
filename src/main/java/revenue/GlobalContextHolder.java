/*
 * Singleton created eagerly that reads the global application context from GlobalConfig once, when
 * the class is initialized.
 */
package revenue;

import android.content.Context;

import com.renrafen.lib.config.GlobalConfig;

public final class GlobalContextHolder {

    public final static GlobalContextHolder instance = new GlobalContextHolder();

    public final Context appContext;

    public GlobalContextHolder() {
        this.appContext = GlobalConfig.getInstance().getGlobalContext();
    }
}
