package app.billboard

import android.widget.ImageView

// Swaps the icon between its main and alternate image each time it is triggered
class Observer2(private val owner: IconElement) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val alternate = owner.alternateIconName
        // Icons without an alternate ignore the trigger and keep their flag false.
        if (alternate != null) {
            val icon = owner.view as ImageView
            if (owner.showingAlternate) {
                icon.setImageDrawable(icon.context.loadIcon(owner.name))
            } else {
                icon.setImageDrawable(icon.context.loadIcon(alternate))
            }
            // The flag flips only after the image is set, so it matches what is shown.
            owner.showingAlternate = owner.showingAlternate xor true
        }
    }
}
