package app.billboard

import app.util.Duration

internal data class ScheduledTask(val todo: Runnable, val triggerTime: Duration, val delay: Duration)
