/*
 * Supplies the system activity manager for DeviceInfoProvider's lazy delegate, looked up through
 * the provider's application context.
 */
package app.devicecheck

import android.app.ActivityManager
import android.content.Context

internal class ActivityManagerProvider(private val provider: DeviceInfoProvider) :
    Function0<ActivityManager?> {
    override fun invoke(): ActivityManager? =
        provider.context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
}
