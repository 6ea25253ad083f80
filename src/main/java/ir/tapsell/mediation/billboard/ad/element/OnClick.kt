/*
 * Models element click actions: External holds a URL to open, Internal holds a built-in action,
 * and each variant fixes its type tag through the constructor.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonClass

sealed class OnClick(val type: OnClickType) {

    enum class OnClickType {
        INTERNAL,
        EXTERNAL,
    }

    @JsonClass(generateAdapter = true)
    data class External(val url: String) : OnClick(OnClickType.EXTERNAL)

    @JsonClass(generateAdapter = true)
    data class Internal(val action: InternalAction) :
        OnClick(OnClickType.INTERNAL) {
        enum class InternalAction {
            DISMISS,
            MUTE,
            NO_ACTION
        }
    }
}
