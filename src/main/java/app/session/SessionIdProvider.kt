/*
 * Holds session identity: a persisted session number that starts at -1, and an in-memory id and
 * new-session flag.
 */
package app.session

import ads.runtime.PersistentStorage

class SessionIdProvider(tapsellStorage: PersistentStorage) {

	private val sessionNumberStorage = tapsellStorage.intPreference(key = "user_session_number", default = -1)
	var sessionNumber: Int by sessionNumberStorage

	var sessionId = ""
	var isNewSession = true
}
