/*
 * Binds an InitCallback to the initializer whose registry state it updates.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import app.util.Duration

class TimeoutInitCallback(val initializer: AdapterInitializer<*>, timeout: Duration) :
    AdapterInitializer.InitCallback(timeout)
