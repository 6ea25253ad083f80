/*
 * Logs a resume of the wrapped activity and reports it to the tracker's lifecycle notifier when
 * run.
 */
package app.session

import android.app.Activity
import logging.Logger2

class ActivityResumedAction(private val activity: Activity, private val tracker: ActivityLifecycleTracker) : () -> Unit {
	override fun invoke() {
		Logger2.trace(LogTags.ACTIVITY, "Activity ${activity.javaClass.simpleName} was resumed.")
		tracker.appLifecycleNotifier.activityResumed(activity)
	}
}
