/*
 * Bottom sheet callback that ignores slide offsets and converts a collapse into a request for the
 * hidden state.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * When the bottom sheet collapses, hide it.
 */
class SheetHideCallbackB(
    private val sheetBehavior: BottomSheetBehavior<FrameLayout>
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // The state is set on the constructor's behavior, not on bottomSheet, so pairing this
            // callback with a different sheet's behavior would hide the wrong sheet.
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}
