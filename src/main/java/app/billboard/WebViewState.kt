package app.billboard

/** Load state of a WebViewController: only IDLE loads, only LOADED runs page functions. */
enum class WebViewState {
    IDLE, LOADED, FAILED, TERMINATED
}
