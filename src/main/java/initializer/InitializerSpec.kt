package initializer

/**
 * Names an initializer class, loaded by reflection, and the component names it depends on.
 */
class InitializerSpec(val name: String, val className: String, val dependencies: List<String> = emptyList())
