package com.alsabex.selfcare.noncircles.ui.soltavia.ui.views

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A list of numbers to pick one from; the pick goes to [onChosen]. */
class ChooserDialog(private val items: List<String>, private val onChosen: (Int) -> Unit) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(items.toTypedArray()) { _, which -> onChosen(items[which].toInt()) }
            .create()

    companion object {
        const val TAG = "ChooserDialog"
    }
}
