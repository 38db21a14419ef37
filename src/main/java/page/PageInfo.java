package page;

import android.app.Activity;

import com.lanbelor.ads.ad.listener.delegate.core.Action;
import com.lanbelor.ads.utils.ActivityLifeAware;
import com.renrafen.lib.config.GlobalConfig;

import ad.listener.ActionAdListener;
import app.ads.tracking.AnalyticsParams;

/**
 * The page (activity) and app version that ad events are reported with. As a listener on the app
 * side it is added only when InitialConfig.pageInfoEnabled is set.
 */
public final class PageInfo extends ActionAdListener {

    public PageInfo() {
        super(Action.OUT);
    }

    /** Simple name of the current activity, or "" when there is none. */
    public static String getCurrentPage() {
        // The activity is read once into a local, so the null check and the name use the same
        // activity.
        Activity activity = ActivityLifeAware.currentActivity;
        // The simple name has no package, so same-named activities in different packages report
        // the same page.
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    public static String getAppVersion() {
        return AnalyticsParams.getVersionName(GlobalConfig.getInstance().getGlobalContext());
    }
}
