/*
 * Read-only tokens, session id, locale, country code and environment.
 */
package app.session2

interface SessionDetails {
    val accessToken: String
    val refreshToken: String
    val sessionId: String
    val locale: String
    val countryCode: String
    val environment: String
}
