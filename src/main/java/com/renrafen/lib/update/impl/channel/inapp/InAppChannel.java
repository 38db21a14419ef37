/*
 * Shows an update offer in a platform AlertDialog and reports the user's choice through the
 * inherited actionUpdate, actionSkip and actionCancel calls, which receive CallbackInfo codes 9,
 * 10 and 8. The update and skip buttons set mNotCanceled, so the dismiss listener, which runs on
 * every dismissal, reports a cancel only when neither button was pressed. A forced message gets
 * neither a cancel nor a skip button and ignores the back key. Otherwise, the skip button appears
 * once a show count passes a threshold.
 */
package com.renrafen.lib.update.impl.channel.inapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.renrafen.lib.update.IUpdateChannel;
import com.renrafen.lib.update.callback.CallbackInfo;
import com.renrafen.lib.update.impl.channel.R;
import com.renrafen.lib.update.message.UpdateMessage;

public class InAppChannel extends IUpdateChannel {

    /**
     * Returned by getChannelId as this channel's identifier.
     */
    public static final String APP_CHANNEL_ID = "InAppChannel";

    public String TAG = "InAppChannel";

    /**
     * This is the threshold for offering the skip button; the no-argument constructor sets it to
     * 3.
     */
    private int skipActionShowCout;

    /**
     * Set to true by the update and skip buttons and never set back to false in this class. After
     * one of those presses, later dismissals from the same instance report no cancel.
     */
    private boolean mNotCanceled = false;

    public InAppChannel() {
        skipActionShowCout = 3;
    }

    public InAppChannel(int SkipActionShowCout) {
        this.skipActionShowCout = SkipActionShowCout;
    }

    @Override
    public String getChannelId() {
        return APP_CHANNEL_ID;
    }

    /**
     * The minimum API level matches AlertDialog.Builder.setOnDismissListener, which the method
     * relies on.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean onShow(final Context context, final UpdateMessage message, final CallbackInfo info) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(message.getTitle());
        builder.setMessage(message.getInfo());
        String action = message.getAction();
        // An action text that is null or empty falls back to the update-now string resource.
        CharSequence positiveText = TextUtils.isEmpty(action) ? context.getResources().getString(R.string._lib_update_btn_update_now) : action;
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                actionUpdate(context, new CallbackInfo(9), message);
                mNotCanceled = true;
                dialog.dismiss();

            }
        });
        long showCount = getShowCount(context);
        long versionCode = message.getVersionCode();
        long versionShowCount = getShowCount(context, message);
        String key = getChannelId();
        long channelShowCount = getShowCount(context, this);
        long channelVersionShowCount = getShowCount(context, message, this);

        if (!message.isForce()) {
            builder.setNegativeButton(R.string._lib_update_btn_update_cancle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // With the default threshold 3, a count of 1 gives 1 + 1 = 2, so there is no skip
            // button; a count of 2 gives 2 + 1 = 3, which shows it.
            if (getShowCount(context, message, this) + 1 >= skipActionShowCout) {

                builder.setNeutralButton(R.string._lib_update_btn_update_skip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionSkip(context, new CallbackInfo(10), message);
                        mNotCanceled = true;
                        dialog.dismiss();
                    }
                });
            }
        } else {
            // Forced updates cannot be dismissed with the back key, so the positive button is the
            // only button shown.
            builder.setCancelable(false);
        }
        // This listener runs whether the dialog closes by a button, by the back key or by
        // dismiss(). The flag check keeps a cancel from being reported after an update or skip.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mNotCanceled) {
                    actionCancel(context, new CallbackInfo(8), message);
                }
            }
        });
        final AlertDialog dialog = builder.create();
        // Touching outside never closes the dialog, for forced and optional messages alike.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        // Buttons exist only after show(), so recoloring has to follow it. Buttons not added, such
        // as cancel and skip on forced messages, come back null and are skipped.
        TextView btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (btnPositive != null) {
            btnPositive.setTextColor(Color.parseColor("#2D59C7"));
        }
        TextView btnNeutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (btnNeutral != null) {
            btnNeutral.setTextColor(Color.parseColor("#33000000"));
        }
        TextView btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (btnNegative != null) {
            btnNegative.setTextColor(Color.parseColor("#33000000"));
        }

        // The method always returns true, whichever button the dialog ends up showing.
        return true;
    }

    @Override
    public boolean shouldShowUpdateMessage(Context context, UpdateMessage updateMessage, IUpdateChannel channel) {
        // The message is never filtered here, whatever message or channel is passed.
        return true;
    }

    @Override
    public boolean isAutoShow() {
        return false;
    }
}
