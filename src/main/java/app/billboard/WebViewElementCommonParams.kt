/*
 * Holds the settings shared by web-view elements: the owning ad id, a tag, when the element
 * appears and optionally hides, whether it is mandatory, its click action, size, position,
 * visibility and appear animations.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation

data class WebViewElementCommonParams(
    val adId: String,
    val tag: String,
    val appearTime: TriggerTime,
    val hideTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearAnimations: List<Animation>
)
