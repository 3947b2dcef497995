package session

import auth.LogoutHandler

/** The application's handling of a session that the server ended. */
interface SessionHandler : LogoutHandler
