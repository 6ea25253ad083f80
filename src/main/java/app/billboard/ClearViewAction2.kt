/*
 * Removes every child of the ad container when invoked; the container itself stays.
 */
package app.billboard

import app.view.ContainerFrame

// Empties the ad container.
internal class ClearViewAction2(private val container: ContainerFrame) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}
