/*
 * Lists the error codes whose exceptions showExceptionDialog displays with the exception's own
 * title and message. A non-zero resource id here replaces the matching part, and a code missing
 * here falls through to DialogHelper's other checks.
 */
package com.alsabex.selfcare.util

import android.util.SparseArray
import com.alsabex.selfcare.util.DialogHelper.DialogInfo
import com.kddi.kdla.jp.R

class ErrorCodeMap : SparseArray<DialogHelper.DialogInfo>() {
    init {
        append (31,                                            DialogInfo(0, 0))
        append (1001,                                          DialogInfo(0, 0))
        append (32,                                            DialogInfo(0, 0))

        append (70, DialogInfo(0, 0))
        append (71, DialogInfo(0, 0))
        append (72, DialogInfo(0, 0))
        append (74, DialogInfo(0, 0))
        append (76, DialogInfo(0, 0))
        append (77, DialogInfo(0, 0))
        append (78, DialogInfo(0, 0))
        append (79, DialogInfo(0, 0))
        append (80, DialogInfo(0, 0))
        append (89, DialogInfo(0, 0))

        // This is the only entry that overrides both the title and the message with resources.
        append(40004,                                          DialogInfo(R.string.email_verification_duplicate_header,
                                                                R.string.email_verification_duplicate_message))
    }
}
