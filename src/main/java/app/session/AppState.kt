/*
 * Holds the foreground flag together with the lifecycle notifier whose events set it.
 */
package app.session

import app.lifecycle.AppLifecycleNotifier

class AppState(val appLifecycleListener: AppLifecycleNotifier) {
	var isInForeground = false
}
