/*
 * Holds a banner container plus optional child views, built through Builder, whose constructor
 * takes only the container. build() copies each builder field once into immutable properties, so
 * later builder changes never reach an existing holder. The optional views default to null and
 * have private setters, so only Builder's own code can fill them; the holder keeps them private
 * and exposes just the container.
 */
package app.banner

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class BannerViewHolder private constructor(
    builder: Builder,
) {

    class Builder(
        val container: AttributedFrame,
    ) {

        var titleView: TextView? = null
            private set

        var actionButton: Button? = null
            private set

        var subtitleView: TextView? = null
            private set

        var iconView: ImageView? = null
            private set

        var bodyView: TextView? = null
            private set

        var mediaView: FrameLayout? = null
            private set

        fun build(): BannerViewHolder {
            return BannerViewHolder(this)
        }
    }

    val container: AttributedFrame = builder.container
    private val titleView: TextView? = builder.titleView
    private val actionButton: Button? = builder.actionButton
    private val subtitleView: TextView? = builder.subtitleView
    private val iconView: ImageView? = builder.iconView
    private val bodyView: TextView? = builder.bodyView
    private val mediaView: FrameLayout? = builder.mediaView

}
