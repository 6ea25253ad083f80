package app.lifecycle

import android.app.Activity
import observable.ChangeChannel
import observable.Observable

/**
 * Emits the activity's name on each resume (foreground) and each pause (background).
 */
class AppLifecycleNotifier {
    private val foreground = ChangeChannel<String>()
    private val background = ChangeChannel<String>()

    fun activityResumed(activity: Activity) = foreground.emit(activity.javaClass.simpleName)

    fun activityPaused(activity: Activity) = background.emit(activity.javaClass.simpleName)

    fun foregroundEvents(): Observable<String> = foreground

    fun backgroundEvents(): Observable<String> = background
}
