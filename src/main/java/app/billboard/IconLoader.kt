/*
 * Resolves an icon name to its drawable and falls back to the circle icon for unknown names.
 */
package app.billboard

import android.content.Context
import android.graphics.drawable.Drawable
import ir.tapsell.mediation.billboard.BillboardResources

private val iconMap by lazy(IconMapProvider)

fun Context.loadIcon(name: String): Drawable {
    val iconName = iconMap[name] ?: BillboardResources.drawable._tpsl_ic_circle

    return resources.getDrawable(iconName, null)
}
