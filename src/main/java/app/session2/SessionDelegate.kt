/*
 * Combines five session parts into one object, forwarding each interface's members to the matching
 * constructor argument through Kotlin delegation.
 */
package app.session2

class SessionDelegate(
    private val deviceInfo: DeviceInfo,
    private val logSettings: ErrorLogSettings,
    private val userInfo: UserInfo,
    private val sessionInfo: SessionDetails,
    private val sessionLifecycle: SessionLifecycle
) : DeviceInfo by deviceInfo,
    ErrorLogSettings by logSettings,
    UserInfo by userInfo,
    SessionDetails by sessionInfo,
    app.session2.SessionLifecycle by sessionLifecycle
