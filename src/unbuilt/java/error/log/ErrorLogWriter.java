/*
 * Writes one error message to storage as a small JSON file named after the current time in
 * seconds, such as error_log_1700000000.json, holding timestamp and error_message. A null message
 * writes nothing, and any exception is swallowed so the caller is never interrupted.
 */
package error.log;

import androidx.annotation.RestrictTo;

import logstore.ErrorLogStorage;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class ErrorLogWriter {
    public static void writeError(String errorMessage) {
        try {
            // Seconds, not milliseconds, so two errors in the same second get the same file name.
            Long timestamp = Long.valueOf(System.currentTimeMillis() / 1000);
            String fileName = new StringBuffer().append("error_log_").append(timestamp).append(".json").toString();
            if (errorMessage != null && timestamp != null) {
                JSONObject json = new JSONObject();
                try {
                    if (timestamp != null) {
                        json.put("timestamp", timestamp);
                    }
                    json.put("error_message", errorMessage);
                } catch (JSONException e) {
                    json = null;
                }
                // If building the JSON fails, null is passed to writeFile as the content.
                ErrorLogStorage.writeFile(fileName, json == null ? null : json.toString());
            }
        } catch (Exception ignored) {
        }
    }
}
