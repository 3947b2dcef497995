/*
 * Routes LiveData emissions to screen-specific UI handling through one Observer class. Its integer
 * case index picks the branch, and its untyped target is cast to the screen that branch expects.
 * Each onChanged call casts the emitted value to the type its branch needs, then updates views,
 * shows toasts or dialogs, starts an email chooser, or navigates on that target. Nothing is kept
 * between calls apart from the two constructor values, so one instance serves one observed stream
 * for one screen. The index and the target must be paired to match, or the call fails at the cast.
 */
package com.alsabex.selfcare.discover.movies

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.local.application.SupportDetailsPreferences
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileDropdownComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHeaderCenterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileTextFieldComponent
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookConfirmationFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SubscriptionBillFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.bills.ResendBillRunnable
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.secondarysim.view.name.SecondarySimLabelFragment
import com.alsabex.selfcare.v2.secondarysim.view.name.SecondarySimLabelViewModel
import com.alsabex.selfcare.v2.secondarysim.view.name.SpinnerItemListener
import com.alsabex.selfcare.v2.sphere.service.model.TutorialCard
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import com.kddi.kdla.jp.R
import com.linecorp.linesdk.openchat.ui.CreateOpenChatActivity
import toast.ToastHelper
import app.sphere.ProductFeatures
import app.widget.StringSpinnerAdapter

/**
 * Each caseIndex from 0 to 7 maps to a fixed target type. Any other value, negative included,
 * falls to the else branch, which expects a CreateOpenChatActivity.
 */
class ChangeObserver(val caseIndex: Int, val target: Any): Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (caseIndex) {
            0 -> {
                val fragment = target as MoviesOnboardingFragment
                // A null emission does nothing here. A result whose cinemas list is null only
                // switches the screen to the data state.
                val result = o as ModelMovieCinemas?
                if (result != null) {
                    fragment.showScreenState(ScreenState.SHOWDATA)
                    // Both placeholder entries use id "-1" and start unselected.
                    val alias = ModelMovieCinemas.Cinema(
                        "-1",
                        fragment.getString(R.string.select_cinema),
                        false
                    )
                    val none2 = ModelMovieCinemas.Cinema(
                        "-1",
                        fragment.getString(R.string.none),
                        false
                    )
                    if (result.cinemas != null) {
                        val myCinemas = ArrayList(result.cinemas!!)
                        // Example: cinemas [A, B] become [None, A, B, Select cinema]. The select
                        // entry is appended first, then None is inserted at index 0, which shifts
                        // every server entry up by one.
                        myCinemas.add(alias)
                        myCinemas.add(0, none2)
                        fragment.cinemas = myCinemas
                        // Each pending name restores one spinner. When there are no pending names,
                        // whether null or empty, exactly one spinner is added with position -1.
                        val names = fragment.pendingCinemaNames
                        if (names != null) {
                            if (names.isNotEmpty()) for (cinemaName in fragment.pendingCinemaNames.orEmpty()) {
                                // Linear search for the first cinema whose name equals the pending
                                // one, so duplicate names resolve to the earliest index. In the
                                // example above, B gives 2 because None sits at 0. No match gives
                                // -1, the same value used for a fresh spinner.
                                var cinemaPosition = 0
                                var found = false
                                for (cinema in fragment.cinemas) {
                                    if (cinema.name == cinemaName) {
                                        found = true
                                        break
                                    }
                                    cinemaPosition = cinemaPosition + 1
                                }
                                if (found) fragment.addCinemaSpinner(cinemaPosition)
                                else fragment.addCinemaSpinner(-1)
                            } else fragment.addCinemaSpinner(-1)
                        } else fragment.addCinemaSpinner(-1)

                        // Hides the add-cinema control once four or more spinners exist.
                        if (fragment.spinnerCount > 3) fragment.tvAddCinema.visibility = View.GONE
                    }
                }
            }
            1 -> {
                val fragment = target as EventBookConfirmationFragment
                // The cast is to a non-null Boolean, so a null emission throws. True shows the
                // progress bar, and false removes it from the layout.
                val show = o as Boolean
                fragment.progressBar.visibility = if (show) View.VISIBLE else View.GONE

            }
            2 -> {
                val fragment = target as SubscriptionBillFragment
                val value = o
                // Null means no error and is ignored. Both toasts need an attached fragment, since
                // they are skipped while context is null.
                if (value != null) {
                    if (value !is GeneralServiceException) fragment.context?.also {
                        ToastHelper.show(it, fragment.getString(R.string.dialog_error_message_unknown));
                    }
                    else {
                        // A service exception produces both a toast with its message and a
                        // centered dialog. The dialog carries the exception's title and message,
                        // with the okay string as title2.
                        val context = fragment.context
                        if (context != null) {
                            ToastHelper.show(context, value.message)
                        }
                        val error = value as GeneralServiceException;
                        val title = error.title
                        val message = error.message
                        val titleAction = fragment.getString(R.string.okay)
                        val dialog = CustomDialog.DialogConfig()
                        dialog.centered = true
                        dialog.title = title
                        dialog.message = message
                        dialog.title2 = titleAction
                        dialog.show( fragment.context)
                    }
                }
            }
            3 -> {
                val fragment = target as IntlBillFragment
                val sendBillResult = o as Int?
                if (sendBillResult != null)
                    // 0 counts as success and any other non-null code as failure. Both dialogs
                    // share the title, ResendBillRunnable, the OK button and the trailing 0, and
                    // differ only in the message. Null shows nothing.
                    if (sendBillResult.toInt() == 0) DialogHelper.showDialogWithButtons(
                        fragment.requireActivity(),
                        R.string.resnd_bill_dialog_title,
                        R.string.resend_bill_success_message,
                        ResendBillRunnable(), null,
                        R.string.ok,
                        0
                    ).show() else DialogHelper.showDialogWithButtons(
                        fragment.requireActivity(),
                        R.string.resnd_bill_dialog_title,
                        R.string.resend_bill_failed_message,
                        ResendBillRunnable(),
                        null, R.string.ok,
                        0
                    ).show()
            }
            4 -> {
                // The refresh indicator is cleared for every emission, null included, before the
                // event type is checked.
                val fragment = target as PlanRenewalFragment
                val event = o as PlanRenewalViewModel.PlanRenewalEvent?
                fragment.swipe_container.isRefreshing = false
                // Only navigation events are forwarded, and only while an action listener is set.
                // Other events just end the refresh.
                if (event is PlanRenewalViewModel.PlanRenewalEvent.NavigateEvent) {
                    val listener = fragment.actionListener
                    if (listener != null) {
                        listener.onActionResult(event.action, event.bundle)
                    }
                }
            }
            5 -> {
                val fragment = target as ReportDiagnosisFragment
                val result = o as NetworkDiagnosisResults?
                if (result != null) {
                    val support = SupportDetailsPreferences(fragment.requireContext())
                    // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The
                    // recipient comes from the stored support details.
                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                    emailIntent.data = Uri.parse("mailto:")
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(support.getEmail()))
                    // The subject joins a fixed prefix, the diagnosis full name and the configured
                    // full phone number, separated by " | ".
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme Mobile Network Issue | "  + fragment.diagnosisRepository.value!!.fullName + " | " + fragment.configRepository.value!!.fullPhoneNumber)
                    emailIntent.putExtra(Intent.EXTRA_TEXT, result.toReportText())
                    // The body is the results' report text. The chooser lets the user pick the
                    // mail app each time.
                    fragment.startActivity(Intent.createChooser(emailIntent, fragment.getString(R.string.send_email)))
                }
            }
            6 -> {
                val fragment = target as SecondarySimLabelFragment
                val event = o as SecondarySimLabelViewModel.Event?
                if (event is SecondarySimLabelViewModel.Event.FormLoaded) {
                    val response = event.formResponse
                    // Widget 0 carries the header, image, name field and device dropdown, and
                    // widget 1 carries the save button. Each component is found by type with
                    // firstOrNull, so only the first of each type is used, and a missing one
                    // leaves its view unchanged.
                    val components = response.widgets[0]
                        .components
                    if (components != null) {
                        val tileHeaderCenterComponent = components.firstOrNull { it is TileHeaderCenterComponent } as? TileHeaderCenterComponent
                        tileHeaderCenterComponent?.let {
                            fragment.titleText.text = it.data?.title
                        }


                        val tileImageComponent = components.firstOrNull { it is TileImageComponent } as? TileImageComponent
                        tileImageComponent?.let {
                            ImageLoader.with(fragment)
                                .load(it.data?.url)
                                .dontAnimate()
                                .into(fragment.image)

                        }

                        val tileTextFieldComponent = components.firstOrNull { it is TileTextFieldComponent } as? TileTextFieldComponent
                        tileTextFieldComponent?.let {
                            val data = it.data

                            data?.let {
                                fragment.nameTextLayout.hint = it.hint
                                // maxLength needs toInt here. When it is absent, the counter stays
                                // as it was and the view model's maxNameLength is not updated, so
                                // the two stay in step only when a limit is given.
                                val maxLength = it.validator?.maxLength?.toInt()

                                maxLength?.let {
                                    fragment.nameTextLayout.counterMaxLength = it
                                    fragment.getViewModel().maxNameLength = it
                                    fragment.nameTextLayout.isCounterEnabled = true
                                }
                                // The field is prefilled with the form's value after the hint and
                                // the limit are applied.
                                fragment.nameTextEdit.setText(it.value)
                            }

                        }

                        val tileDropdownComponent = components.firstOrNull { it is TileDropdownComponent } as? TileDropdownComponent
                        tileDropdownComponent?.let {comp->
                            val data1 = comp.data

                            data1?.let { data ->
                                val dropdownLabel = data.label

                                dropdownLabel?.let {
                                    // The label is set only when the dropdown data and its label
                                    // are both present.
                                    fragment.devicesSpinner.setLabel(it)
                                }
                            }

                            // Options are read again from comp.data. When options are null, the
                            // spinner keeps its previous adapter and listener.
                            val data2 = comp.data
                            data2?.let {
                                val noneModifiedOptions = it.options
                                noneModifiedOptions?.let {
                                    val spinnerErrorView = fragment.devicesSpinner
                                    val adapter = StringSpinnerAdapter( spinnerErrorView.context, noneModifiedOptions);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_item)
                                    spinnerErrorView.setAdapter( adapter)
                                    spinnerErrorView.setSelectedListener(SpinnerItemListener(fragment));
                                    // indexOf gives the position of the preselected option, or -1
                                    // when that option is null or not in the list. The value is
                                    // passed to setSelection as it is.
                                    val postion = noneModifiedOptions.indexOf(comp.data?.selected);

                                    fragment.devicesSpinner.setSelection(postion)
                                }
                            }
                        }
                    }

                    val components2 = response.widgets[1]
                        .components

                    components2?.let {
                        // Without a button tile in widget 1, the save button's text, visibility
                        // and click handler are left as they were.
                        val tile = components2.firstOrNull { it is TileButtonComponent } as? TileButtonComponent

                        tile?.let {tileComp->
                            fragment.saveButton.text = tileComp.data?.text
                            fragment.saveButton.visibility = View.VISIBLE
                            // The click submits only when the tile has an action. The action
                            // itself is not read, and the submitted name is the edit text's
                            // content at click time.
                            fragment.saveButton.setOnClickListener {
                                tileComp.action?.let {action->

                                    fragment.getViewModel().submitForm(fragment.nameTextEdit.text.toString())

                                }
                            }

                        }
                    }
                } else if (event is SecondarySimLabelViewModel.Event.Saved) {
                    // After a save, another screen is opened through callbacks4, and this
                    // fragment's own arguments are passed on.
                    fragment.callbacks4.openFragment(
                        60000,
                        true, fragment.arguments)
                }
            }

            7 -> {
                val fragment = target as SphereOrderConfirmationFragment
                val product = o as ProductFeatures

                // A null feature list becomes an empty one, so the adapter is cleared rather than
                // left stale. notifyDataSetChanged then redraws all rows.
                val features = product.productFeatures ?: listOf()
                fragment.adapter.items = features
                fragment.adapter.notifyDataSetChanged()
                // handle tutorial cards
                val cards = product.tutorialCards
                cards?.let {
                    // The cards are copied into an ArrayList, as putParcelableArrayList requires.
                    // They are stored only when the fragment already has an arguments bundle and
                    // the cards are non-null.
                    fragment.arguments?.putParcelableArrayList("tutorial_cards", ArrayList<TutorialCard>(it))
                }
            }
            else -> {
                val activity = target as CreateOpenChatActivity
                // The cast is to a non-null Boolean. False leaves the activity untouched.
                val shouldShowWarning = o as Boolean

                if (shouldShowWarning) {
                    val manager = com.linecorp.linesdk.auth.internal.b_2.a(activity)
                    // Whether the returned value is null picks the button set: two buttons when it
                    // is not null, and a single OK button otherwise.
                    val hasChat = manager != null
                    // Every path finishes the activity. Each button does, and so does any
                    // dismissal of the dialog.
                    val dialog =
                        AlertDialog.Builder(activity)
                            .setMessage(R.string.openchat_not_agree_with_terms)
                            .setOnDismissListener { dialog: DialogInterface? -> activity.finish() }
                    if (hasChat) {
                        dialog.setPositiveButton(
                            R.string.open_line
                        ) { dialogInterface: DialogInterface?, `val`: Int ->
                            activity.finish()
                        }
                        dialog.setNegativeButton(R.string.common_cancel) { dialogInterface: DialogInterface?, `val`: Int ->
                             activity.finish()
                        }
                    } else dialog.setPositiveButton(
                        android.R.string.ok
                    ) { dialogInterface: DialogInterface?, `val`: Int ->  activity.finish() }

                    // The builder is shown directly, so a new dialog is created for every true
                    // emission.
                    dialog.show()
                }
            }
        }
    }

}
