/*
 * Runnable that, unless its task id is 0, clears the shared SyncLock.initialized flag while
 * holding the SyncLock.lock monitor. It then wakes all threads waiting on that monitor and logs a
 * debug line either way.
 */
package com.alsabex.selfcare.ui.dialog;

import android.os.Handler;

import com.alsabex.selfcare.util.SyncLock;
import com.alsabex.selfcare.util.ViewUtils;
import logging.AppLogger;

/**
 * taskId picks the work: 0 does nothing, and any other value releases the
 * loader lock.
 */
public final class OperationLockReleaser implements Runnable {
    /**
     * Fixed at construction, so one instance always does the same work.
     */
    public final int taskId;

    public OperationLockReleaser(int i) {
        this.taskId = i;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                {
                    return;
                }
            default:
                {
                    Handler handler = ViewUtils.mainHandler;
                    Object lock = SyncLock.lock;
                    // Unlocks the loaders and wakes any thread waiting on the lock
                    synchronized (lock) {
                        // The flag change and notifyAll happen in one hold of the monitor, so a
                        // thread woken here sees the flag already false. If the flag was already
                        // false, only a log line is written.
                        if (SyncLock.initialized) {
                            SyncLock.initialized = false;
                            lock.notifyAll();
                            AppLogger.tag("OperationLocker").debug("stopUIAnimation: sLoadersLocked=" + SyncLock.initialized);
                        } else {
                            AppLogger.tag("OperationLocker").debug("startUIAnimation: was not locked sLoadersLocked=" + SyncLock.initialized);
                        }
                    }
                    return;
                }
        }
    }
}
