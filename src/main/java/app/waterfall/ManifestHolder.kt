/*
 * Carries an ApplicationKeyReader as its only field and has no behaviour.
 */
package app.waterfall

internal class ManifestHolder(
    val manifestReader: ApplicationKeyReader
)
