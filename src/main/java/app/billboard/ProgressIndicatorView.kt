/*
 * Shows progress as either a circular or a horizontal indicator drawable, which it sets as its
 * background. Each property setter stores its value and calls updateIndicator. updateIndicator
 * maps progress into a fraction of the min–max range and copies the colors, visibility, fill and
 * fraction onto the current drawable. Switching isHorizontal replaces the indicator type and
 * background before the current values are pushed to the new drawable.
 */
package app.billboard

import android.content.Context
import android.graphics.Color
import android.view.View

class ProgressIndicatorView(
   context: Context
) : View(context) {

   private var type: IndicatorType = CircularIndicatorType()
   var isHorizontal: Boolean = false
      set(horizontal) {
         if (field == horizontal) return
         field = horizontal
         // updateIndicator follows so the new drawable receives the current colors, visibility and
         // progress.
         setType(
            if (horizontal) HorizontalIndicatorType()
            else CircularIndicatorType()
         )
         updateIndicator()
      }
   var fill: Boolean = false
      set(fill) {
         field = fill
         updateIndicator()
      }
   var min: Float = 0f
      set(min) {
         field = min
         updateIndicator()
      }
   var max: Float = 100f
      set(max) {
         field = max
         updateIndicator()
      }
   var progress: Float = 0f
      set(progress) {
         field = progress
         updateIndicator()
      }
   var progressColor: Int = Color.CYAN
      set(progressColor) {
         field = progressColor
         updateIndicator()
      }
   var trackColor: Int = Color.WHITE
      set(trackColor) {
         field = trackColor
         updateIndicator()
      }
   var visible: Boolean = true
      set(visible) {
         field = visible
         updateIndicator()
      }

   init {
      // The field initializer sets no background, so this installs the circular drawable. No
      // updateIndicator runs here, so the drawable keeps its own values until a property is set.
      setType(CircularIndicatorType())
   }

   private fun setType(type: IndicatorType) {
      this.type = type
      // Used as an expression without else, so these two cases cover every IndicatorType.
      background = when (type) {
         is HorizontalIndicatorType -> type.drawable
         is CircularIndicatorType -> type.drawable
      }
   }

   fun updateIndicator() {
      // There is no clamping: progress 50 with min 0 and max 100 gives 0.5, and progress 150 gives
      // 1.5. Equal min and max give a non-finite fraction.
      val fraction = (progress - min) / (max - min)
         when (val type = type) {

            is HorizontalIndicatorType -> {
                val horizontalIndicator = type.drawable
                // Each assignment is guarded, so values that are unchanged are not set again on
                // the drawable.
                if (horizontalIndicator.color != progressColor)
                    horizontalIndicator.color = progressColor
                if (horizontalIndicator.trackColor != trackColor)
                    horizontalIndicator.trackColor = trackColor
                if (horizontalIndicator.visible != visible)
                    horizontalIndicator.visible = visible
                if (horizontalIndicator.progress != fraction)
                    horizontalIndicator.progress = fraction
            }

           is CircularIndicatorType -> {
                val circularIndicator = type.drawable
                if (circularIndicator.color != progressColor)
                    circularIndicator.color = progressColor
                if (circularIndicator.trackColor != trackColor)
                    circularIndicator.trackColor = trackColor
                if (circularIndicator.visible != visible)
                    circularIndicator.visible = visible
                // fill belongs to the arc (a pie instead of a ring); the bar has none.
                if (circularIndicator.fill != fill)
                    circularIndicator.fill = fill
                if (circularIndicator.progress != fraction)
                    circularIndicator.progress = fraction
            }
        }
    }
}
