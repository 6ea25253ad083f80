/*
 * Keeps process-wide lookups of components, indexed both by class and by name. It also keeps an
 * ordered list of initializer specs that list their dependencies by short name.
 */
package ads.runtime

import initializer.InitializerSpec

internal object MediationRegistry {
    private val componentsByClass = mutableMapOf<Class<*>, Any>()
    val componentsByName = mutableMapOf<String, Any>()
    lateinit var mediationApplicationId: String
    /**
     * Each dependency list refers to earlier entries by their first argument; for example, Session
     * lists Core and Sentry, which both come before it.
     */
    val initializers: List<InitializerSpec> = listOf(
        InitializerSpec("Core", "ir.tapsell.mediation.core.CoreInitializer"),
        InitializerSpec("Sentry", "ir.tapsell.mediation.sentry.SentryInitializer", listOf("Core")),
        InitializerSpec("Clock", "ir.tapsell.clock.ClockInitializer", listOf("Core")),
        InitializerSpec("Session", "ir.tapsell.mediation.session.SessionInitializer", listOf("Core", "Sentry")),
        InitializerSpec("Mediator", "ir.tapsell.mediation.MediatorInitializer", listOf("Core", "Sentry")),
    )

    val instance: MediationRegistry get() = this

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponentByClass(componentClass: Class<T>): T? = componentsByClass[componentClass] as T?

    fun <T> getComponent(componentClass: Class<T>): T? = getComponentByClass(componentClass)

    /**
     * Writes both maps, so a repeated name or class replaces the earlier component in that map.
     */
    fun registerComponent(name: String, componentClass: Class<*>, component: Any) {
        componentsByClass[componentClass] = component
        componentsByName[name] = component
    }

    /**
     * Delegates to LogLevelHolder, so a name that matches nothing sets Invalid.
     */
    fun setLogLevel(name: String) {
        LogLevelHolder.setLevelFromName(name)
    }
}
