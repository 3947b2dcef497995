package com.alsabex.selfcare.discover.viewmodel;

/**
 * Running it has no effect, so it can fill any io.reactivex.functions.Action slot.
 */
public final class EmptyRunnable implements io.reactivex.functions.Action {

    @Override
    public final void run() {
        // No-op.
    }
}
