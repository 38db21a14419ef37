/*
 * Handles the reply to a request that carried a list of error log entries: when the response's c
 * field is null and its b object holds success set to true, each entry's file is deleted through
 * ErrorLogStorage. A missing or non-boolean success value throws JSONException, which is caught,
 * so the files stay.
 */
package error.log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import logstore.ErrorLogStorage;

import java.util.ArrayList;

import org.json.JSONException;

public final class ErrorLogDeleteCallback implements GraphRequest.Callback {
    public final ArrayList files;

    public ErrorLogDeleteCallback(ArrayList list) {
        this.files = list;
    }

    @Override // com.facebook.GraphRequest.Callback
    public final void onCompleted(GraphResponse graphResponse) {
        ArrayList files = this.files;
        try {
            if (graphResponse.c == null && graphResponse.b.getBoolean("success")) {
                for (int idx = 0; files.size() > idx; idx++) {
                    ErrorLogStorage.deleteFile(((ErrorLogEntry) files.get(idx)).fileName);
                }
            }
        } catch (JSONException e) {
        }
    }
}
