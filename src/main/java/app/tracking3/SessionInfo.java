/*
 * Immutable holder of a basis object plus session, viewer and device identifier strings; the
 * constructor takes them in the order session, viewer, device.
 */
package app.tracking3;

import com.conviva.apptracker.util.Basis;

public final class SessionInfo {

    public final Basis basis;

    public final String deviceId;

    public final String sessionId;

    public final String viewerId;

    public SessionInfo(Basis basis, String str, String str2, String str3) {
        this.basis = basis;
        this.sessionId = str;
        this.viewerId = str2;
        this.deviceId = str3;
    }
}
