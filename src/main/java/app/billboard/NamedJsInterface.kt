package app.billboard

/**
 * A JavaScript bridge object; WebViewLoadAction adds it to the WebView under [name].
 */
interface NamedJsInterface {
    val name: String
}
