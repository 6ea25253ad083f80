/*
 * Models when a drawn ad element fires, as a sealed hierarchy: after a plain delay, at a point in
 * a tagged video's playback, or when a tagged element appears, disappears or is clicked. Each
 * concrete subclass is a Moshi JsonClass, and every instance carries a triggerId that the
 * generated adapters write as "id" and set again after construction.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import app.util.Duration
import app.util.Clock
import app.util.RandomStrings
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// The type is only a serialization discriminator and is not stored.
sealed class TriggerTime(@Json(name = "type") triggerType: TriggerType) {

    /**
     * Every construction of any subclass assigns a new random UUID. Because it lives in the sealed
     * base, it is outside the subclasses' data-class equals, hashCode and copy, so copy() yields a
     * fresh id. It is a var so JSON adapters can overwrite it with a stored id.
     */
    var triggerId = RandomStrings.randomUuid()

    @JsonClass(generateAdapter = true)
    data class Exact(
        @Json(name = "delay") val delay: Duration = Clock.millis(0)
    ) : TriggerTime(TriggerType.EXACT)

    @JsonClass(generateAdapter = true)
    data class VideoRelative(
        @Json(name = "videoTag") val videoTag: String,
        @Json(name = "position") val position: PlaybackPosition
    ) : TriggerTime(TriggerType.VIDEO_PLAYBACK_RELATIVE) {

        sealed class PlaybackPosition(@Json(name = "type") positionType: PlaybackPositionType) {

            @JsonClass(generateAdapter = true)
            data class Start(
                @Json(name = "delay") val delay: Duration = Clock.millis(0)
            ) : PlaybackPosition(PlaybackPositionType.START)

            /**
             * The quarter, half and three-quarter positions carry no delay, so each is a singleton
             * object rather than a data class.
             */
            object QuarterPosition : PlaybackPosition(PlaybackPositionType.QUARTER)

            object HalfPosition : PlaybackPosition(PlaybackPositionType.HALF)

            object ThreeQuarterPosition : PlaybackPosition(PlaybackPositionType.THREE_QUARTER)

            @JsonClass(generateAdapter = true)
            data class Complete(
                @Json(name = "delay") val delay: Duration = Clock.millis(0)
            ) : PlaybackPosition(PlaybackPositionType.COMPLETE)

            enum class PlaybackPositionType {
                START, QUARTER, HALF, THREE_QUARTER, COMPLETE
            }
        }
    }

    /**
     * Like Exact and the Start and Complete positions, delay defaults to zero.
     */
    @JsonClass(generateAdapter = true)
    data class ElementRelative(
        @Json(name = "elementTag") val elementTag: String,
        @Json(name = "state") val state: ElementState,
        @Json(name = "delay") val delay: Duration = Clock.millis(0)
    ) : TriggerTime(TriggerType.ELEMENT_RELATIVE) {

        enum class ElementState {
            APPEAR, DISAPPEAR, CLICK
        }
    }

    /**
     * There is one value per TriggerTime subclass, and each subclass passes its value to the base
     * constructor.
     */
    enum class TriggerType {
        EXACT,
        VIDEO_PLAYBACK_RELATIVE,
        ELEMENT_RELATIVE
    }
}
