package initializer

import android.content.Context

/**
 * preInitialize builds and registers the component; postInitialize starts its work. The specs in
 * subComponents are run after this one.
 */
abstract class ComponentInitializer {
    open val subComponents: List<InitializerSpec> get() = emptyList()

    abstract fun preInitialize(context: Context)

    open fun postInitialize(context: Context) {}
}
