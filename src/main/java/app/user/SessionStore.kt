/*
 * Contract for a mutable session token and device key pair.
 */
package app.user

interface SessionStore {
	var sessionToken: String
	var deviceKey: String
}
