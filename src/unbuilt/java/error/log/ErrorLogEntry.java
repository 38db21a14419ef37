/*
 * Holds one stored error log, loaded by file name from ErrorLogStorage, and serializes back to the
 * same JSON keys, timestamp and error_message.
 */
package error.log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import logstore.ErrorLogStorage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class ErrorLogEntry {
    public final String fileName;

    @Nullable
    public String errorMessage;

    @Nullable
    public Long timestamp;

    public ErrorLogEntry(File file) {
        this.fileName = file.getName();
        JSONObject errorJSON = ErrorLogStorage.readJson(this.fileName);
        if (errorJSON != null) {
            // When the file parses but lacks a timestamp key, optLong gives 0 rather than null;
            // timestamp stays null only when readJson returns null.
            this.timestamp = Long.valueOf(errorJSON.optLong("timestamp", 0L));
            // The null fallback leaves errorMessage null when the key is absent.
            this.errorMessage = errorJSON.optString("error_message", null);
        }
    }

    @Override
    @Nullable
    public final String toString() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            if (this.timestamp != null) {
                json.put("timestamp", this.timestamp);
            }
            // Putting a null value into an org.json object removes the key, so a null errorMessage
            // is simply left out.
            json.put("error_message", this.errorMessage);
        } catch (JSONException ex) {
            json = null;
        }
        if (json == null) {
            // Returns null instead of partial JSON when a put fails.
            return null;
        }
        return json.toString();
    }

    // Not meant to be called; entries are always read from a log file.
    public ErrorLogEntry() {
        throw null;
    }
}
