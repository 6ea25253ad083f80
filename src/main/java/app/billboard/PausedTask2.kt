/*
 * A paused task, made up of its Runnable and the time left before it was due.
 */
package app.billboard

import app.util.Duration

data class PausedTask2(
    val todo: Runnable,
    val remainedTime: Duration
) {
    override fun toString(): String =
        "PausedTask(todo=" + todo + ", remainedTime=" + remainedTime + ")"
}
