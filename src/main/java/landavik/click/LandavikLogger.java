/*
 * Sets up a java.util.logging logger that writes to Android logcat under the tag LandavikSdk
 * through LogcatHandler, with parent handlers bypassed. The logger's level is OFF, so records from
 * logConfig or any other call are dropped until that level is lowered; the handler itself accepts
 * FINE and above.
 */
package landavik.click;

import android.util.Log;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class LandavikLogger {

    public static final Logger logger = Logger.getLogger("com.renrafen.avazusdk");

    static {
        Handler androidLogHandler = new LogcatHandler();

        // Without this, records would also go to the parent loggers' handlers.
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.OFF);
        androidLogHandler.setLevel(Level.FINE);
        LogManager.getLogManager().addLogger(logger);

        boolean contains = false;
        for (Handler handler : logger.getHandlers()) {
            if (handler.equals(androidLogHandler)) {
                contains = true;
                break;
            }
        }

        if (!contains) {
            logger.addHandler(androidLogHandler);
        }
    }

    public static void logConfig(String message) {
        logger.log(Level.CONFIG, message, (Throwable) null);
    }


    public static final class LogcatHandler extends Handler {

        /**
         * Maps java.util.logging levels to android.util.Log priorities from 2 to 6, e.g. CONFIG
         * goes to 3; the three finest levels share the lowest.
         */
        public static final HashMap levelMap = new HashMap(7);

        static {
            levelMap.put(Level.FINEST, 2);
            levelMap.put(Level.FINER, Integer.valueOf(2));
            levelMap.put(Level.FINE, Integer.valueOf(2));
            levelMap.put(Level.CONFIG, Integer.valueOf(3));
            levelMap.put(Level.INFO, Integer.valueOf(4));
            levelMap.put(Level.WARNING, Integer.valueOf(5));
            levelMap.put(Level.SEVERE, Integer.valueOf(6));
        }

        @Override
        public void publish(LogRecord record) {
            if (this.isLoggable(record)) {
                // Levels missing from the map, such as ALL or a custom level, fall back to
                // Log.VERBOSE.
                int priority = levelMap.containsKey(record.getLevel()) ? ((Integer) levelMap.get(record.getLevel())).intValue() : Log.VERBOSE;

                String message = record.getMessage() + '\n';
                Throwable throwable = record.getThrown();
                // A thrown exception's stack trace is appended after the message's newline.
                if (throwable != null) {
                    message = message + Log.getStackTraceString(throwable);
                }
                Log.println(priority, "LandavikSdk", message);
            }
        }

        @Override
        public void flush() {

        }

        @Override
        public void close() {

        }
    }
}
