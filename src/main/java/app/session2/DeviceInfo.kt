/*
 * Exposes one read-only device identifier string.
 */
package app.session2

interface DeviceInfo {
    val deviceId: String
}
