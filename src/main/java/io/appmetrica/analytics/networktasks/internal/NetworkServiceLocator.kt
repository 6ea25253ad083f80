/*
 * Holds one process-wide instance that owns a started network core and stops the core's tasks when
 * the service lifecycle ends. init() must run before getInstance(); until then the lateinit field
 * is unset and reading it throws.
 */
package io.appmetrica.analytics.networktasks.internal

import androidx.annotation.AnyThread
import androidx.annotation.VisibleForTesting

internal class NetworkServiceLocator @AnyThread @VisibleForTesting constructor() :
    NetworkServiceLifecycleObserver {

    val networkCore: NetworkCore

    init {
        networkCore = NetworkCore().apply {
            name = "IAA-NC"
            start()
        }
    }

    override fun onCreate() {
        // Do nothing
    }

    override fun onDestroy() {
        networkCore.stopTasks()
    }

    companion object {
        @Volatile
        private lateinit var instance: NetworkServiceLocator

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        @AnyThread
        fun init() {
            // Double-checked locking on the volatile field means concurrent callers create at most
            // one locator.
            if (!::instance.isInitialized) {
                synchronized(NetworkServiceLocator::class.java) {
                    if (!::instance.isInitialized) {
                        instance = NetworkServiceLocator()
                    }
                }
            }
        }

        @JvmStatic
        @VisibleForTesting
        fun init(networkServiceLocator: NetworkServiceLocator) {
            // Replaces any existing instance unconditionally.
            instance = networkServiceLocator
        }
    }
}
