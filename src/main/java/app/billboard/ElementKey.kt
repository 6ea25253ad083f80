/*
 * Trigger key naming an element by its tag; equality, hash and string form depend only on the tag,
 * so keys with equal tags are interchangeable in maps.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerBase

internal class ElementKey(
    val tag: String
) : TriggerBase {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElementKey) return false

        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }

    override fun toString(): String {
        return "Element(tag=$tag)"
    }
}
