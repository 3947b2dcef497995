/*
 * Passes a list of strings and a starting index to a picker activity and reports the chosen entry
 * back through a callback. OptionsDialogState.show stores the state in its companion INSTANCE and
 * then starts the activity with the list and index as extras. The activity captures INSTANCE while
 * it is being constructed, fills a NumberPicker from the extras, and on select calls the state's
 * onSelect before closing. onDestroy clears INSTANCE once the activity finishes, but only if it
 * still holds the state this activity captured.
 */
package com.alsabex.selfcare.noncircles.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.dialog.common.DialogContent
import com.kddi.kdla.jp.R

class OptionsPickerDialog : BaseDialog() {
    /**
     * Read once when the activity object is built, so INSTANCE must already be set by then; if it
     * is null, the title falls back to the string resource and selecting calls nothing.
     */
    val optionsState = OptionsDialogState.INSTANCE

    override fun getDialogTitle(): String = optionsState?.title ?: getString(R.string.option_select_title)
    override fun getContentContainerId(): Int = R.layout.options_dialog_picker

    lateinit var mViewHolder: PickerViewHolder
    var options: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both views are looked up under the activity's content root.
        mViewHolder = PickerViewHolder(findViewById(android.R.id.content))

        if (intent.hasExtra(OPTION_PICKER_LIST_EXTRA)) {
            options = intent.getStringArrayListExtra(OPTION_PICKER_LIST_EXTRA) ?: ArrayList()
            mViewHolder.picker.minValue = 0
            // Picker values are list indices, so three options give 0..2, and displayedValues
            // shows the strings in place of those numbers.
            mViewHolder.picker.maxValue = options.size - 1
            mViewHolder.picker.wrapSelectorWheel = false
            mViewHolder.picker.displayedValues = options.toTypedArray()
        }

        if (intent.hasExtra(OPTION_CURRENT_ID_EXTRA)) {
            val selectedId = intent.getIntExtra(OPTION_CURRENT_ID_EXTRA, 0)
            // Applied after the range is set so the index refers to the list loaded above.
            mViewHolder.picker.value = selectedId
        }

        mViewHolder.selectButton.setOnClickListener {
            // Index and text both come from this activity's own list, read from the intent; with
            // ["A","B"] and the picker on 1, onSelect gets (1, "B").
            optionsState?.onSelect?.invoke(mViewHolder.picker.value, options[mViewHolder.picker.value])
            onDialogClosed(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the dialog is gone for good, the state and its callback are no longer held.
        if (isFinishing && OptionsDialogState.INSTANCE === optionsState) {
            OptionsDialogState.INSTANCE = null
        }
    }

    class PickerViewHolder(root: View) {
        val picker: NumberPicker = root.findViewById(R.id.options_dialog_picker_selector)
        val selectButton: TextView = root.findViewById(R.id.options_dialog_picker_select_button)
    }

    class OptionsDialogState(
        val options: ArrayList<String>,
        val selectedId: Int,
        val onSelect: (id: Int, value: String) -> Unit
    ) : DialogContent() {
        companion object {
            // Handed over to the dialog activity, which reads it when it is created
            var INSTANCE: OptionsDialogState? = null
        }

        fun show(context: Context?) {
            // Set before startActivity because the new activity reads INSTANCE in a field
            // initializer.
            INSTANCE = this

            context?.startActivity(
                Intent(
                    context,
                    OptionsPickerDialog::class.java
                ).apply {
                    // Lets the activity be started from a context that is not itself an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putStringArrayListExtra(OPTION_PICKER_LIST_EXTRA, options)
                    putExtra(OPTION_CURRENT_ID_EXTRA, selectedId)
                }
            )
        }
    }

    companion object {
        const val requestCode = 0
        const val OPTION_PICKER_LIST_EXTRA = "options_picker_list"
        const val OPTION_CURRENT_ID_EXTRA = "options_selected_id"
    }
}
