/*
 * Routes jobs onto the shared ThreadPools. The io members use computationThreadPool,
 * computeExecutor and scheduleCompute use ioThreadPool, and executeCompute posts to
 * mainThreadExecutor. Both execute methods wrap the job in a lambda before handing it over.
 */
package ads.runtime

import app.util.Duration
import java.util.concurrent.ExecutorService

object TaskExecutors {
    val ioExecutor: ExecutorService
        get() = ThreadPools.computationThreadPool

    fun scheduleIo(after: Duration, job: () -> Unit) {
        ThreadPools.computationThreadPool.schedule(after, job)
    }

    fun executeIo(job: () -> Unit) {
        ThreadPools.computationThreadPool.execute { job() }
    }

    val computeExecutor: ExecutorService
        get() = ThreadPools.ioThreadPool

    fun scheduleCompute(after: Duration, job: () -> Unit) {
        ThreadPools.ioThreadPool.schedule(after, job)
    }

    fun executeCompute(job: () -> Unit) {
        ThreadPools.mainThreadExecutor.execute { job() }
    }
}
