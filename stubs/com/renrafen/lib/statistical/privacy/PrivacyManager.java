// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.statistical.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Privacy level and data-collection consent, kept in SharedPreferences, and the two description
 * dialogs (privacy policy, terms of use) that show the app's name, icon and the page's address.
 */
public final class PrivacyManager {

    /**
     * Told when a description dialog is shown and dismissed; showFlags is 1 for the privacy
     * dialog and 2 for the terms dialog.
     */
    public interface IPrivacyDialogListener {
        void onShow();

        void onDismissed(int privacyLevel, int showFlags);
    }

    private static final PrivacyManager INSTANCE = new PrivacyManager();

    private int iconRes;
    private int nameRes;
    private int privacyVersion;
    private String privacyUrl;
    private String termsOfUse;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lib_privacy", Context.MODE_PRIVATE);
    }

    /**
     * Whether the user agreed to data collection under the current privacy version.
     */
    public static boolean hasGot(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean("agree", false)
                && prefs.getInt("agree_version", 0) >= INSTANCE.privacyVersion;
    }

    public PrivacyManager setPrivacyLevel(Context context, int level) {
        prefs(context).edit().putInt("level", level).apply();
        return this;
    }

    public int getPrivacyLevel(Context context) {
        return prefs(context).getInt("level", 0);
    }

    public PrivacyManager setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public PrivacyManager setNameRes(int nameRes) {
        this.nameRes = nameRes;
        return this;
    }

    public PrivacyManager setPrivacyVersion(int privacyVersion) {
        this.privacyVersion = privacyVersion;
        return this;
    }

    public PrivacyManager setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
        return this;
    }

    public PrivacyManager setTermsOfUse(String termsOfUse) {
        this.termsOfUse = termsOfUse;
        return this;
    }

    /** True only after an explicit refusal; false when the user has not answered. */
    public boolean isUserRefusedAuthorizeDataCollection(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.contains("agree") && !prefs.getBoolean("agree", false);
    }

    public void setUserAgreeAuthorizeDataCollection(Context context, boolean agree) {
        prefs(context).edit().putBoolean("agree", agree).putInt("agree_version", privacyVersion).apply();
    }

    public void showDescOfPrivacyDialog(Activity activity, IPrivacyDialogListener listener) {
        showDesc(activity, privacyUrl, 1, listener);
    }

    public void showDescOfTermsDialog(Activity activity, IPrivacyDialogListener listener) {
        showDesc(activity, termsOfUse, 2, listener);
    }

    private void showDesc(final Activity activity, String url, final int showFlags,
                          final IPrivacyDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.onDismissed(getPrivacyLevel(activity), showFlags));
        if (nameRes != 0) {
            builder.setTitle(nameRes);
        }
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        AlertDialog dialog = builder.show();
        // The address becomes a tappable link.
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            Linkify.addLinks(message, Linkify.WEB_URLS);
        }
        listener.onShow();
    }
}
