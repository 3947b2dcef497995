package com.alsabex.selfcare.util;

import android.util.SparseArray;

/**
 * The value read is discarded. Only the side effect of class initialization matters.
 */
public final class RegistryWarmupRunnable implements Runnable {
    @Override
    public final void run() {
        // Reading the field loads the registry class
        SparseArray<DialogHelper.DialogInfo> dialogInfoByCode = DialogHelper.INSTANCE.getDialogInfoByCode();
    }
}
