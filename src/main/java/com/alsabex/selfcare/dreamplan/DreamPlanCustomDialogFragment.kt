/*
 * Shows a one-button dialog whose title, description and button label come from the fragment
 * arguments, with fallbacks when they are missing. onCreateView reads the three arguments into the
 * fields and inflates the layout. onActivityCreated runs after that, copies the fields into the
 * dialog's views and makes the button close the dialog.
 */
package com.alsabex.selfcare.dreamplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.dialog2.SafeDialogFragment

class DreamPlanCustomDialogFragment : SafeDialogFragment() {
    var title: String = ""
    var description: String = ""
    var buttonText: String = ""

    /**
     * Koin's sharedViewModel scopes this to the hosting activity, so it is the same
     * DreamPlanViewModel instance that DreamPlanFragment gets.
     */
    val viewModel by sharedViewModel<DreamPlanViewModel>()
    companion object {


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A missing "title" falls back to R.string.success and a missing "btn_title" to
        // R.string.close. A missing "desc" becomes an empty description.
        title = arguments?.getString("title") ?: getString(R.string.success)
        description = arguments?.getString("desc") ?: ""
        buttonText = arguments?.getString("btn_title") ?: getString(R.string.close)
        return inflater.inflate(R.layout.dialog_dream_plan_success, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If there is no dialog, the views are neither filled nor wired and the method stops here.
        val dialog = dialog ?: return

        val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_discover_title)
        val dialogDescription = dialog.findViewById<TextView>(R.id.description)
        val actionPositive = dialog.findViewById<TextView>(R.id.action_positive)
        dialogTitle.text = title
        dialogDescription.text = description
        actionPositive.text = buttonText
        actionPositive.setOnClickListener {
            dialog.dismiss()
        }

    }
}
