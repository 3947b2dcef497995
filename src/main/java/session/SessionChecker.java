/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package session;

import android.content.Context;

import api.SessionEvent;
import functional.ConsumerListener;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the tracker's session: a new session (id and index) starts when the time since the last
 * event passes the timeout, and the listener hears of it. While suspended the session never ends.
 */
public final class SessionChecker {
    public long foregroundTimeout;
    public long backgroundTimeout;
    public ConsumerListener<SessionEvent> sessionListener;
    public final String namespace;
    public final Runnable[] callbacks;
    public String sessionId;
    public int sessionIndex;
    public long lastAccess;
    public boolean suspended;
    public boolean inBackground;

    public SessionChecker(long foregroundTimeout, long backgroundTimeout, String namespace, Runnable[] callbacks) {
        this.foregroundTimeout = foregroundTimeout;
        this.backgroundTimeout = backgroundTimeout;
        this.namespace = namespace;
        this.callbacks = callbacks;
    }

    public static SessionChecker create(Context context, long foregroundTimeout, long backgroundTimeout, TimeUnit unit,
        String namespace, Runnable[] callbacks) {
        return new SessionChecker(unit.toMillis(foregroundTimeout), unit.toMillis(backgroundTimeout), namespace, callbacks);
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /** The id of the session that an event at this moment belongs to, starting a new one if due. */
    public synchronized String getSessionId(long now) {
        long timeout = inBackground ? backgroundTimeout : foregroundTimeout;
        if (sessionId == null || (!suspended && now - lastAccess > timeout)) {
            sessionId = UUID.randomUUID().toString();
            sessionIndex++;
            if (sessionListener != null) sessionListener.accept(new SessionEvent(sessionId, sessionIndex));
        }
        lastAccess = now;
        return sessionId;
    }
}
