package ads.runtime

class UserIdStorage(
    tapsellStorage: PrefsStore
) {
    /**
     * Backed by the tapsell_user_id preference; reads empty until an id is stored.
     */
    val id: String by tapsellStorage.stringPreference("tapsell_user_id", "")
}
