/*
 * Thread factory that takes threads from the default factory and renames them
 * connectionLostChecker-1, connectionLostChecker-2 and so on; the atomic counter keeps numbers
 * distinct when threads are created concurrently.
 */
package net.obtelix;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectionThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String namePrefix = "connectionLostChecker";
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        final Thread thread = defaultFactory.newThread(runnable);
        thread.setName(namePrefix + "-" + threadCount.getAndIncrement());
        return thread;
    }
}
