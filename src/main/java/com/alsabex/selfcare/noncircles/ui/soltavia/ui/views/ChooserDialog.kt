package com.alsabex.selfcare.noncircles.ui.soltavia.ui.views

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A list of numbers to pick one from; the pick goes to [onChosen]. Re-created by the fragment
 * manager (a rotation, a restored process), it has neither, so it closes.
 */
class ChooserDialog(private val items: List<String> = emptyList(), private val onChosen: (Int) -> Unit = {}) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(items.toTypedArray()) { _, which -> onChosen(items[which].toInt()) }
            .create()

    companion object {
        const val TAG = "ChooserDialog"
    }
}
