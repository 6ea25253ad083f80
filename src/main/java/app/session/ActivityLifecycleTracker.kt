/*
 * Forwards activity pause and resume callbacks to the app lifecycle notifier by wrapping each in
 * an action run on the IO executor; the other lifecycle callbacks do nothing.
 */
package app.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ads.runtime.TaskExecutors
import app.lifecycle.AppLifecycleNotifier

class ActivityLifecycleTracker(val appLifecycleNotifier: AppLifecycleNotifier) : Application.ActivityLifecycleCallbacks {
	override fun onActivityPaused(activity: Activity) {
		// The tracker is passed so the action can reach its notifier.
		TaskExecutors.executeIo(ActivityPausedAction(activity, this))
	}

	override fun onActivityResumed(activity: Activity) {
		TaskExecutors.executeIo(ActivityResumedAction(activity, this))
	}

	override fun onActivityStarted(activity: Activity) {}

	override fun onActivityDestroyed(activity: Activity) {}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

	override fun onActivityStopped(activity: Activity) {}

	override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
}
