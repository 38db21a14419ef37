package landavik.click;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs the house network's listener callbacks on the main thread.
 */
public final class AdExecutors {
    public static final Executor EXECUTOR = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posts even when already on the main thread, so the command never runs inside
            // execute.
            handler.post(command);
        }
    };
}
