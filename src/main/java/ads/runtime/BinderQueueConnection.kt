/*
 * Passes the binder from a bound service's connection callback to a waiting consumer through a
 * one-slot blocking queue. Disconnects are not reported to the consumer.
 */
package ads.runtime

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import java.util.concurrent.ArrayBlockingQueue

internal class BinderQueueConnection : ServiceConnection {
    /**
     * With capacity one, put waits until the consumer has taken the previous binder.
     */
    val binderQueue = ArrayBlockingQueue<IBinder>(1)

    override fun onServiceConnected(
        componentName: ComponentName,
        iBinder: IBinder,
    ) {
        try {
            binderQueue.put(iBinder)
        } catch (e: InterruptedException) {
            // Ignored
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName) {}
}
