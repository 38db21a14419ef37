/*
 * Uncaught-exception handler that writes a CrashReport InstrumentData when any frame in the
 * throwable or its cause chain has a class name starting with com.facebook, then passes the
 * throwable on to the handler it wraps. uploadCrashReports reads the stored report files, keeps
 * those whose InstrumentData.a() is true, and sorts them. It sends at most five under
 * "crash_reports" and, on a successful response, deletes the kept reports.
 */
package app.crash;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.z_2;

import instrument.ErrorLogStorage;
import instrument.ExceptionAnalyzer;
import instrument.ReportFileFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

// 崩溃上报
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    @Nullable
    public final Thread.UncaughtExceptionHandler defaultHandler;
    @Nullable
    public static CrashReporter ins;

    /**
     * e is the handler to chain to; when it is null, nothing runs after the report.
     */
    public CrashReporter(@Nullable Thread.UncaughtExceptionHandler e) {
        this.defaultHandler = e;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        boolean fromSdk = false;
        Throwable previous = null;
        // Walks the cause chain and stops at a null cause or at a throwable whose getCause()
        // returns itself.
        for (Throwable current = throwable; current != null && current != previous; current = current.getCause()) {
            StackTraceElement[] stackTraceElementArray = current.getStackTrace();
            for (StackTraceElement element : stackTraceElementArray) {
                if (!element.getClassName().startsWith("com.facebook")) continue;
                fromSdk = true;
                break;
            }
            // The inner break only leaves the frame loop; this one ends the cause walk at the
            // first matching throwable.
            if (fromSdk) break;
            previous = current;
        }
        if (fromSdk) {
            // The report uses the original throwable even when the match came from a deeper cause.
            ExceptionAnalyzer.analyze(throwable);
            new InstrumentData(throwable, InstrumentData.Type.CrashReport).b();
        }
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public static void uploadCrashReports() {
        if (z_2.s()) {
            return;
        }
        File reportDir = ErrorLogStorage.getReportDir();
        File[] fileArray;
        // A missing directory or a failed listing yields no files, so an empty array is still
        // sent.
        if (reportDir == null) {
            fileArray = new File[0];
        } else {
            fileArray = reportDir.listFiles(new ReportFileFilter());
            if (fileArray == null) {
                fileArray = new File[0];
            }
        }
        ArrayList<InstrumentData> instrumentDataArrayList = new ArrayList<InstrumentData>();
        for (File file : fileArray) {
            InstrumentData instrumentData = new InstrumentData(file);
            if (!instrumentData.a()) continue;
            instrumentDataArrayList.add(instrumentData);
        }
        // Entries with a null g come first, and the rest follow in descending g. With g values 10
        // and 20, compare returns 20.compareTo(10) = 1, so 20 is placed before 10.
        Collections.sort(instrumentDataArrayList, new Comparator(){

            @Override
            public final int compare(Object object, Object object2) {
                InstrumentData instrumentData = (InstrumentData)object;
                InstrumentData instrumentData2 = (InstrumentData)object2;
                Long l = instrumentData.g;
                int n = -1;
                if (l == null) {
                    return n;
                }
                Long l2 = instrumentData2.g;
                if (l2 == null) {
                    n = 1;
                    return n;
                }
                return l2.compareTo(l);
            }
        });
        JSONArray jSONArray = new JSONArray();
        int i = 0;
        // Sends at most five: with eight kept reports, indices 0 to 4 go into the array.
        while (i < instrumentDataArrayList.size() && i < 5) {
            jSONArray.put(instrumentDataArrayList.get(i));
            ++i;
        }
        ErrorLogStorage.sendReports("crash_reports", jSONArray, new GraphRequest.Callback(){

            @Override
            public final void onCompleted(GraphResponse graphResponse) {
                try {
                    // A JSONException from getBoolean is caught and ignored, so nothing is deleted
                    // and the files stay for the next upload.
                    if (graphResponse.c == null && graphResponse.b.getBoolean("success")) {
                        int n = 0;
                        while (instrumentDataArrayList.size() > n) {
                            // Deletes by a_5 for every entry in the kept list, including any past
                            // the five sent.
                            ErrorLogStorage.deleteReport(((InstrumentData)instrumentDataArrayList.get(n)).a_5);
                            ++n;
                        }
                    }
                }
                catch (JSONException jSONException) {}
            }
        });
    }
}
