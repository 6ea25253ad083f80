/*
 * Sets the app's foreground flag on any foreground event, ignoring the name.
 */
package app.session

class MarkAppForeground(private val appState: AppState) : (String) -> Unit {
	override fun invoke(it: String) {
		appState.isInForeground = true
	}
}
