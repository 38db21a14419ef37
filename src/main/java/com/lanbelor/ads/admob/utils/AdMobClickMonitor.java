/*
 * Reports a likely ad click by watching the whole app leave the foreground. The constructor
 * registers a broadcast receiver for system-dialog closes and a process lifecycle observer, and
 * both share the homeKeyPressed flag. The receiver sets the flag when the Home or Recents key
 * closed the system dialogs, and the observer clears it on process start. On process pause, the
 * observer runs the callback only when the flag is clear, the screen is on and the keyguard is not
 * locked. Call release to unregister both.
 */
package com.lanbelor.ads.admob.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.renrafen.lib.config.GlobalConfig;

import java.util.Arrays;

/**
 * <p>
 * Monitor when the current screen is clicked. When the screen jumps to
 * system desktop, or display off, or when Keyguard and so on, it
 * indicates that a processing error occurred instead of a click.
 * </p>
 */
public class AdMobClickMonitor {

    public final Context context = GlobalConfig.getInstance().getGlobalContext();

    /** 是否按下Home 键, 用于在Receiver 传递过来 */
    public boolean homeKeyPressed = false;

    public Runnable clickCallback;

    public SystemDialogReceiver dialogReceiver = new SystemDialogReceiver();

    public LifecycleObserver lifecycleObserver = new LifecycleObserver() {

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private void onStart() {
            homeKeyPressed = false;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        private void onPause() {
            if (!homeKeyPressed) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (powerManager.isScreenOn()) {
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (!keyguardManager.isKeyguardLocked()) {
                        // clickCallback is assigned in the constructor before the observer is
                        // added, so it is set whenever a pause reaches this line.
                        clickCallback.run();
                    }
                }
            }
        }

    };

    public AdMobClickMonitor(@NonNull Runnable callback) {
        this.clickCallback = callback;
        context.registerReceiver(dialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Each registration is undone once and its field nulled, so a second call does nothing more;
     * after it, later pauses no longer reach the callback.
     */
    public void release() {
        if (dialogReceiver != null) {
            context.unregisterReceiver(dialogReceiver);
            dialogReceiver = null;
        }
        if (lifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
    }

    /**
     * 当系统对话框, 比如ANR 或者 后台应用程序突然退出, Home 键、Recent 键
     */
    public class SystemDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = "android.intent.action.CLOSE_SYSTEM_DIALOGS";
            if (intent != null && action.equals(intent.getAction())) {
                String reason = intent.getStringExtra("reason");
                // A null or any other reason leaves the flag unchanged; once set, the flag is
                // cleared only by the next process ON_START.
                if (Arrays.asList("homekey", "recentapps").contains(reason)) {
                    homeKeyPressed = true;
                }
            }
        }
    }
}
