/*
 * Persists the user id under "tapsell_user_id", with an empty string as the default.
 */
package ads.runtime

class UserIdStorage(
    tapsellStorage: PersistentStorage
) {
    var userId: String by tapsellStorage.stringPreference("tapsell_user_id", "")
}
