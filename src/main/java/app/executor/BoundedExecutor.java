/*
 * Shared executor that hands every task to a thread pool with 4 core threads, which time out after
 * 30 idle seconds, and an unbounded queue. Before each hand-off it logs once when the queue length
 * reaches a threshold, and the threshold then doubles.
 */
package app.executor;

import app.util2.AppUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BoundedExecutor implements Executor {

    public static final BoundedExecutor instance = new BoundedExecutor();

    /**
     * A separate 4-thread scheduled pool, not used by execute.
     */
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(4);

    public final ThreadPoolExecutor executor;
    public static int maxQueueSize = 32;

    public BoundedExecutor() {
        executor = new ThreadPoolExecutor(
                4, 32,
                30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory()
        );
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public final void execute(Runnable command) {
        int queueSize = executor.getQueue().size();
        synchronized (BoundedExecutor.class) {
            // Only an exact match logs: at 32 queued tasks the threshold becomes 64, so the next
            // log comes at 64, then 128.
            if (queueSize == maxQueueSize) {
                // 任务队列过长
                int size = maxQueueSize;
                maxQueueSize = maxQueueSize * 2; // 每次扩大两倍尺寸
                AppUtils.logLong("Tasks queue too long. Size = " + size);
            }
        }
        executor.execute(command);
    }

}
