package ads.runtime

import android.content.Context
import initializer.ComponentInitializer
import initializer.InitializerSpec
import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2

/**
 * The SDK's init provider, declared in the manifest, so Android creates it at app launch. It runs the
 * initializers of [MediationRegistry.initializers] in order, each followed by its sub-components: every pre
 * phase first, then the post phase of each that started. An absent class, or one whose dependencies did not
 * start, is skipped; a failure is logged and does not reach the app.
 */
internal class MediationInitProvider : InitContentProvider() {
    override fun initialize(context: Context) {
        val started = linkedMapOf<String, ComponentInitializer>()
        val pending = ArrayDeque(MediationRegistry.initializers)
        while (pending.isNotEmpty()) {
            val spec = pending.removeFirst()
            val initializer = preInitialize(spec, started.keys, context) ?: continue
            started[spec.name] = initializer
            pending.addAll(0, initializer.subComponents)
        }
        started.forEach { (name, initializer) ->
            runCatching { initializer.postInitialize(context) }.onFailure {
                Logger2.error(CoreLogTags.tapsellTag, CoreLogTags.instance.initializationTag, "$name failed to start", it)
            }
        }
    }

    private fun preInitialize(spec: InitializerSpec, started: Set<String>, context: Context): ComponentInitializer? {
        val missing = spec.dependencies.filterNot { it in started }
        if (missing.isNotEmpty()) {
            Logger2.warn(CoreLogTags.tapsellTag, CoreLogTags.instance.initializationTag,
                "${spec.name} skipped: $missing not started")
            return null
        }
        val initializerClass = try {
            Class.forName(spec.className)
        } catch (e: ClassNotFoundException) {
            Logger2.debug(CoreLogTags.tapsellTag, CoreLogTags.instance.initializationTag, "${spec.name} is not present")
            return null
        }
        return try {
            (initializerClass.getDeclaredConstructor().newInstance() as ComponentInitializer)
                .also { it.preInitialize(context) }
                .also { Logger2.debug(CoreLogTags.tapsellTag, CoreLogTags.instance.initializationTag, "${spec.name} registered") }
        } catch (e: Throwable) {
            Logger2.error(CoreLogTags.tapsellTag, CoreLogTags.instance.initializationTag, "${spec.name} failed to initialize", e)
            null
        }
    }
}
