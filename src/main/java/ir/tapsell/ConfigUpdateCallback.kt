/*
 * Applies a freshly fetched config with the local user id added, completes the task, and then
 * notifies the lifecycle.
 */
package ir.tapsell

import logging.Logger2
import scheduler.TaskCompletion

internal class ConfigUpdateCallback(
    val owner: SdkComponents,
    val task: TaskCompletion
) : (Map<String, Any>) -> Unit {
    override fun invoke(config: Map<String, Any>) {
        Logger2.info("Config", "New SDK config was retrieved successfully.", "Config" to config)
        val updatedConfig = config.toMutableMap()
        // This replaces any userId that the fetched map already carries with the locally held one.
        updatedConfig["userId"] = "${owner.userIdProvider.userInfoHolder.getUserId()}"
        owner.sdkConfig.update(updatedConfig)
        task.complete()

        owner.coreLifecycle.notifyConfigUpdated()
    }
}
