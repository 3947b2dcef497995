/*
 * Wraps an AccountRefreshCallback as a HandlerTarget on the given Handler and answers every
 * AccountRefreshStatus query by delegating to it. The countdown reads lock this wrapper rather
 * than the delegate. The lockdown reads are unsynchronized and throw just as the delegate does
 * when its values are unset.
 */
package account.refresh

import android.os.Handler
import app.handler.HandlerTarget

class HandlerRefreshCallback(
        handler: Handler,
        delegate: AccountRefreshCallback
) : HandlerTarget(delegate, handler), AccountRefreshStatus {

    /**
     * The same object is given to HandlerTarget, viewed here only through its status interface.
     */
    private val delegate: AccountRefreshStatus = delegate

    @Synchronized
    override fun isUpdateDelayActive(): Boolean {
        return delegate.isUpdateDelayActive()
    }

    override val remainingDelay: Long
        @Synchronized get() {
            return delegate.remainingDelay
        }

    override fun getLockdownDescription(): String {
        return delegate.getLockdownDescription()
    }

    override fun isLockdownEnabled(): Boolean {
        return delegate.isLockdownEnabled()
    }

    override fun getLockdownTitle(): String {
        return delegate.getLockdownTitle()
    }

}
