package app.billboard

class AdStateRegistry(adStateNotifier: AdStateManager) {
  val loadedAds = mutableMapOf<Wrapper.Key, Any>()
  val loadingAds = mutableMapOf<Wrapper.Key, Any>()
  val showingAds = mutableMapOf<Wrapper.Key, Any>()
  val closedAds = mutableMapOf<Wrapper.Key, Any>()
  val failedAds = mutableMapOf<Wrapper.Key, Any>()
  val pendingCallbacks = mutableMapOf<Wrapper.Key, Any>()
  val listeners = mutableMapOf<Wrapper.Key, Any>()

  /**
   * Runs once at construction; errors go through tryToDo with the notifier's tag and no handler.
   */
  init {
    tryToDo(
      errorTag = adStateNotifier.errorTag,
      onError = null,
      task = RemoveAdStateAction2(this)
    )
  }

    companion object {
        var instance: AdStateRegistry? = null

        fun get() = instance ?: AdStateRegistry(AdStateManager.get()).also { instance = it }
    }
}
