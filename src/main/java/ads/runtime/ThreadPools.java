/*
 * Process-wide executors, created when the class initializes: a one-thread computation pool, an IO
 * pool and a main-thread executor. The IO pool size works out as follows: 2 cores give 4, which is
 * raised to 8, while 8 cores give 16.
 */
package ads.runtime;

import kotlin.ranges.RangesKt;

public abstract class ThreadPools {
    public static final NamedScheduledExecutor computationThreadPool = new NamedScheduledExecutor("computation thread", 1);
    // twice the processor count, but no fewer than 8 threads
    public static final NamedScheduledExecutor ioThreadPool = new NamedScheduledExecutor(
            "io thread",
            RangesKt.coerceAtLeast(Runtime.getRuntime().availableProcessors() * 2, 8)
    );
    public static final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
}
