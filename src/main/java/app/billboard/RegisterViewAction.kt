package app.billboard

import app.view.ContainerFrame

// Registers the container view under the given id.
internal class RegisterViewAction(
    private val registry: AdAdapter,
    private val id: String,
    private val view: ContainerFrame,
) : () -> Unit {
    override fun invoke() {
        // A later registration under the same id replaces the earlier container.
        registry.containers.put(id, view)
    }
}
