package com.alsabex.selfcare.discover.viewmodel;

/**
 * Running it has no effect, so it can fill any at.a_2 slot.
 */
public final class EmptyRunnable implements at.a_2 {

    @Override
    public final void run() {
        // No-op.
    }
}
