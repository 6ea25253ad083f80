/*
 * Clears the app's foreground flag on any background event, ignoring the name.
 */
package app.session

class MarkAppBackground(private val appState: AppState) : (String) -> Unit {
	override fun invoke(it: String) {
		appState.isInForeground = false
	}
}
