package app.billboard

/** The shared Unity bridge of native billboard ads, built by the first ad shown. */
internal object UnityBillboardAdapterHolder {
    var instance: UnityBillboardBridge? = null
}
