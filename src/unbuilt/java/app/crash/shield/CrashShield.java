/*
 * Records objects whose calls threw in a set backed by a WeakHashMap, so an entry goes away once
 * its object is otherwise unreachable; isTracked reports membership. recordCrash does nothing
 * until enabled is set true. When it does record, logger writes a CrashShield InstrumentData only
 * if z_2.c() is true.
 */
package app.crash.shield;

import com.facebook.LoggingBehavior;
import com.facebook.g_2;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.z_2;

import instrument.ExceptionAnalyzer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

// 用于对方法调用的安全崩溃跟踪
public final class CrashShield {
    // 用弱引用集合记录发生过异常的对象
    public static final Set<Object> trackedObjects = Collections.newSetFromMap(new WeakHashMap());
    public static boolean enabled = false;

    public static boolean isTracked(Object o) {
        return trackedObjects.contains(o);
    }

    public static void recordCrash(Object o, Throwable t) {
        if (!enabled) {
            return;
        }
        trackedObjects.add(o);
        logger(t);
    }

    private static void logger(Throwable t) {
        HashSet<LoggingBehavior> loggingBehaviors = g_2.a;
        if (z_2.c()) {
            ExceptionAnalyzer.analyze(t);
            new InstrumentData(t, InstrumentData.Type.CrashShield).b();
        }
    }
}
