/*
 * Lets callers record that a login was tried without knowing the store.
 */
package app.user

interface LoginAttemptTracker {
	fun markLoginTried()
}
