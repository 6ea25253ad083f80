/*
 * Keeps an insertion-ordered map of show info and offers a tag lookup that returns the first match
 * only if it is a ButtonElement, otherwise null.
 */
package app.billboard

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo

internal class ElementFinder {
    val elements = LinkedHashMap<String, BillboardNativeAdShowInfo>()

    companion object {
        fun findElement(tag: String, list: ArrayList<BillboardElement>): ButtonElement? {
            val element = list.find { it.tag == tag }
            return (element as? ButtonElement)
        }
    }
}
