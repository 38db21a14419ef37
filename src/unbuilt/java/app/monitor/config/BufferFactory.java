/*
 * Lazily created singleton implementing LogStore; getInstance builds it on the first call and
 * returns the same object afterwards.
 */
package app.monitor.config;

import androidx.annotation.RestrictTo;

import monitorlog.LogStore;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class BufferFactory implements LogStore {
    public static BufferFactory instance;

    // Both the method and the inner block lock the class, so the instance is created at most once
    // across threads.
    public static synchronized BufferFactory getInstance() {
        BufferFactory bufferFactory;
        synchronized (BufferFactory.class) {
            if (instance == null) {
                instance = new BufferFactory();
            }
            bufferFactory = instance;
        }
        return bufferFactory;
    }
}
