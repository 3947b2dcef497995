/*
 * Shows a form for naming a secondary SIM. onCreateView copies the SIM id and SIN from the
 * arguments into the view model and inflates the layout. onViewCreated binds the views, observes
 * the view model's events and requests the first load. Each edit of the name field stores the text
 * on the view model, re-checks the save button and reports the name to the tracking events. The
 * view fields are lateinit, so updateSaveButtonState and the text listener must not run before
 * onViewCreated has bound them.
 */
package com.alsabex.selfcare.v2.secondarysim.view.name

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import analytics.secondarysim.SecondarySimEvents
import app.deeplink.DeeplinkRouter
import com.alsabex.selfcare.discover.movies.ChangeObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.TextViewUtils
import com.alsabex.selfcare.v2.sphere.widget.SpinnerErrorView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SecondarySimLabelFragment: MVVMBaseFragment() {

    companion object {
        /**
         * Save is enabled only when the name and device name are both non-empty and the name is at
         * most maxNameLength characters. For example, with a limit of 10, "Tablet" (6 characters)
         * plus a picked device enables it, while an 11-character name disables it. maxNameLength
         * starts at 0, so until it is set, any non-empty name keeps save disabled.
         */
        fun updateSaveButtonState(fragment: SecondarySimLabelFragment) {
            with(fragment.getViewModel()) {
                fragment.saveButton.isEnabled = !(this.name.isNullOrEmpty()||
                                                                   this.deviceName.isNullOrEmpty()||
                        (this.name?.length ?: 0) > maxNameLength)
            }
        }

    }

    override fun getViewModel(): SecondarySimLabelViewModel {
        return viewModel
    }

    /**
     * Despite its name, this holds the SecondarySimEvents tracker, which both the name listener
     * and the spinner listener call.
     */
    val simRepository by inject<SecondarySimEvents>()

    override fun getInitialMessage(): String {
        return ""
    }

    object Factory {
        /**
         * The bundle should carry the "ID" and "SECONDARY_SIM_SIN" strings that onCreateView
         * reads. With a null bundle, both stay unset on the view model.
         */
        fun newInstance(bundle: Bundle?): SecondarySimLabelFragment {
            return SecondarySimLabelFragment().apply {
                arguments = bundle
            }
        }
    }

    internal val viewModel: SecondarySimLabelViewModel by viewModel()
    internal lateinit var callbacks4: DeeplinkRouter.DeeplinkContainer

    internal lateinit var titleText: TextView
    internal lateinit var image: ImageView
    lateinit var nameTextLayout: TextInputLayout
    lateinit var nameTextEdit: TextInputEditText
    internal lateinit var devicesSpinner: SpinnerErrorView
    lateinit var saveButton: Button

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement DeeplinkRouter.DeeplinkContainer, or this cast throws a
        // ClassCastException when the fragment attaches.
        callbacks4 = context as DeeplinkRouter.DeeplinkContainer
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Makes the window resize when the keyboard opens, so the keyboard does not cover the
        // form.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // A missing key leaves the value unchanged. A null or empty simId makes the view model
        // create a new label on save instead of updating one.
        arguments?.getString("ID")?.let {
            viewModel.simId = it
        }

        arguments?.getString("SECONDARY_SIM_SIN")?.let {
            viewModel.secondarySimSin = it
        }

        val rootView = inflater.inflate(R.layout.fragment_secondary_sim_label, container, false)
        return createView(inflater, rootView, container, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleText = view.findViewById(R.id.title_text)
        image = view.findViewById(zendesk.chat.R.id.image)
        nameTextLayout = view.findViewById(R.id.name_text_layout)
        nameTextEdit = view.findViewById(R.id.name_edit_text)
        devicesSpinner = view.findViewById(R.id.devices_spinner)
        saveButton = view.findViewById(R.id.save_button)

        showDialogOnError = true

        // Tied to the view's lifecycle, so events stop reaching this fragment once its view is
        // destroyed.
        viewModel.getData().observe(viewLifecycleOwner, ChangeObserver(6, this))

        // Requested only after the views are bound and the observer is registered.
        viewModel.refresh(false)

        // Runs on every keystroke, so the save state and the tracked name always follow the latest
        // text.
        TextViewUtils.setTextChangeListener(nameTextEdit) { s: CharSequence?, start: Int, before: Int, count: Int ->
            viewModel.name = s.toString()
            updateSaveButtonState(this)

            simRepository.trackDeviceNameLabel(viewModel.name.toString())
        }

    }

    override fun getScreenTag(): String = "SecondarySimLabelFragment"

}
