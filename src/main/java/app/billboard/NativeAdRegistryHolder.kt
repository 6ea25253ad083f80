package app.billboard

/** The shared registry of native ads' show infos: the native adapter fills it, the native ad reads it. */
internal object NativeAdRegistryHolder {
    var instance: ElementFinder? = null
}
