/*
 * Holds the scheduler, config, executor group and user-id manager that the config scheduling
 * actions share.
 */
package ads.runtime

import app.identity.UserIdManager
import scheduling.TaskScheduler

class ConfigScheduling(
    val taskScheduler: TaskScheduler,
    val tapsellConfig: SdkConfig,
    val coreLifecycle: ExecutorGroup,
    val userIdProvider: UserIdManager
)
