/*
 * Dialog button listener that dismisses the dialog whichever button was pressed; an exception from
 * dismiss never reaches the dialog's click handling.
 */
package com.alsabex.selfcare.util;

import android.content.DialogInterface;

public final class SafeDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            dialogInterface.dismiss();
        } catch (Exception unused) {
            // Failures while dismissing are ignored
        }
    }
}
