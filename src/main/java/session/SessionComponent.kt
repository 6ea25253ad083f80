package session

import app.session.AppState
import app.session.SessionProvider

/**
 * The Session component, registered as "Session".
 */
class SessionComponent(val appState: AppState, val sessionProvider: SessionProvider)
