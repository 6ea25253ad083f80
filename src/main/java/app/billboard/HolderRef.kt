/*
 * Holds a reference to an AdContainerRegistry so it can be passed on as a single value.
 */
package app.billboard

class HolderRef(
    val holder: AdContainerRegistry
)
