/*
 * Holds a context and builds its report adapter only on first access.
 */
package app.waterfall

import android.content.Context

internal class LazyContextHolder(
    val context: Context,
) {
    val reportAdapter by lazy(ReportAdapterInitializer(this))
}
