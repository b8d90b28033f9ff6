/*
 * Runs work on one shared cached thread pool and logs the pool's active thread count after each
 * submission. All three entry points hand their argument to the same executor, which creates
 * threads as needed and reuses idle ones.
 */
package app.device;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils
{
    private static final int CPU_COUNT = Runtime.getRuntime()
        .availableProcessors();
    
    /**
     * newCachedThreadPool returns a ThreadPoolExecutor, which is what lets the methods below cast
     * it to read getActiveCount.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
    
    static
    {
        Executors.newFixedThreadPool(CPU_COUNT * 2, Executors.defaultThreadFactory());
        Executors.newScheduledThreadPool(CPU_COUNT * 2, Executors.defaultThreadFactory());
        Executors.newScheduledThreadPool(CPU_COUNT * 2, Executors.defaultThreadFactory());
        new ThreadPoolExecutor(CPU_COUNT * 10,
            CPU_COUNT * 16,
            0L,
            TimeUnit.NANOSECONDS,
            new LinkedBlockingQueue<Runnable>(),
            Executors.defaultThreadFactory());
        Executors.newSingleThreadExecutor();
    }
    
    public static void execute(Runnable runnable)
    {
        executor.execute(runnable);
        // The count is an approximation read right after submitting, so the new task may or may
        // not be included.
        int activeCount = ((ThreadPoolExecutor)executor).getActiveCount();
        Logger.error("ThreadUtils", "threadCount: " + activeCount + " source: " + runnable.toString());
    }
    
    public static void executeNamed(Runnable runnable, final String name)
    {
        // The factory only wraps runnable in a Thread carrying name; that Thread is handed to the
        // pool as a Runnable, and a pool worker calls its run method.
        executor.execute(new ThreadFactory()
        {
            
            @Override
            public Thread newThread(Runnable r)
            {
                return new Thread(r, name);
            }
        }.newThread(runnable));
        
        int activeCount = ((ThreadPoolExecutor)executor).getActiveCount();
        Logger.error("ThreadUtils", (new StringBuilder()).append("threadCount:")
            .append(activeCount)
            .append(" add ")
            .append(name)
            .toString());
    }
    
    public static void executeThread(Thread thread)
    {
        // The thread is submitted as a Runnable, so a pool worker calls its run method; its name
        // appears only in the log line.
        executor.execute(thread);
        int activeCount = ((ThreadPoolExecutor)executor).getActiveCount();
        Logger.error("ThreadUtils",
            (new StringBuilder()).append("threadCount:").append(activeCount).append(" add ").append(thread.getName()).toString());
    }
}
