/*
 * Dispatches clicks for many unrelated screens through one listener. The constructor's clickType
 * picks a branch, and that branch casts target to the exact type it expects before acting on it.
 * Every branch casts first and then records the click with ClickTracker, so a target of the wrong
 * type throws before the click is tracked. The caller must therefore pair each clickType with a
 * matching target.
 */
package com.alsabex.selfcare.data.map

import analytics.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.movies.MoviesNearbyFragment
import com.alsabex.selfcare.discover.widgets.TwoButtonImageDialog
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeviceInfoFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventHeaderFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SoltaviaAllEventsFragment
import com.alsabex.selfcare.ui.activity.BarCodeCaptureActivity
import com.alsabex.selfcare.ui.bonus.FirstBonusCardView
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.dialog.touchid.UserTouchIdValidateDialog
import com.alsabex.selfcare.ui.fragment.EarlyUpgradeFragment
import com.alsabex.selfcare.ui.fragment.OfflineRoamingMenuFragment
import com.alsabex.selfcare.ui.signature.SignatureActivity
import com.alsabex.selfcare.v2.badges.RouletteFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.PgViewHolder
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereCardConfirmationFragment
import com.facebook.login.widget.LoginButton
import com.google.gson.JsonObject
import com.kddi.kdla.jp.R
import theme.ThemeResources
import app.dispatch.SwitchRunnable
import app.ui.FragmentFactory
import ui.chat.rating.RatingChatDialog
import tracking.ClickTracker

// Click handler shared by several screens; clickType selects the action applied to target.
class ViewClickDispatcher(val clickType: Int, val target: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType){
            // Flips the like button's checked state in place.
            0 -> {
                val fragment = target as NCLEventArticleFragment
                ClickTracker.trackClick(view)
                val button = fragment.likeActionButton
                button.isChecked = !button.isChecked
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as (() -> Unit)?
                ClickTracker.trackClick(view)
                // A null target is allowed here: the click is tracked and nothing else runs.
                action?.invoke()
            }
            2 -> {
                val fragment = target as MoviesNearbyFragment
                ClickTracker.trackClick(view)

                AnalyticsTracker.logEvent("95a7559c-96a1-409e-b614-b86492a66b75",
                    ViewIdentifierType.movies,
                    null,
                    UserAction.click,
                    mutableListOf("62020443-4e68-4044-963a-94daa612ae7a"),
                    null)
                // Without a context, the branch stops after logging the analytics event.
                val context = fragment.context ?: return

                var hasPermission: Boolean
                // When fine location is not granted, both location permissions are requested and
                // the branch returns. The result arrives at the fragment with request code 1001.
                if (ThemeResources.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), 1001
                    )
                    return
                } else {
                    // With permission granted, location counts as available only when both the
                    // network and GPS providers are enabled. A missing service or any exception
                    // counts as off, and the location-off dialog is then shown.
                    try {
                        val locationManager =
                            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                        hasPermission = locationManager != null &&
                                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) &&
                                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    } catch (e: Exception) {
                        hasPermission = false
                    }

                    if (!hasPermission) {
                        fragment.showLocationOffDialog()
                    }
                }
            }
            3 -> {
                val dialog = target as TwoButtonImageDialog
                ClickTracker.trackClick(view)
                // dismiss() throws IllegalStateException once the host's state is saved, and
                // dismissAllowingStateLoss still closes the dialog in that case.
                try {
                    dialog.dismiss()
                } catch (e: IllegalStateException) {
                    dialog.dismissAllowingStateLoss()
                }

                val theDialogInfo = dialog.dialogInfo
                val type = theDialogInfo.actionType

                // Any action type other than the two handled here throws IllegalStateException,
                // after the dialog has already been dismissed.
                when (type) {
                    TwoButtonImageDialog.DialogActionType.ENABLE_NOTIFICATION -> {
                        // Below API level O this action does nothing beyond the dismissal, and no
                        // analytics event is logged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val context = dialog.activity

                            if (context != null) {
                                val settingsIntent = Intent()
                                settingsIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                                context.startActivity(settingsIntent)
                            }

                            val info = dialog.dialogInfo

                            val properties = JsonObject()
                            properties.addProperty("buttonText", dialog.dialogInfo.primaryButton)
                            // The event carries the primary button text and the dialog's parent
                            // page id.
                            AnalyticsTracker.logEvent("d2e8e549-4153-4e9e-8a30-0a4ee3de664e", ViewIdentifierType.modal,
                                null, UserAction.click, mutableListOf(info.parentPageId), properties)
                        }
                    }
                    TwoButtonImageDialog.DialogActionType.SAVE_CINEMA_LIMIT_REACHED -> {
                        val args = Bundle()
                        args.putBoolean("is_from_movie_detail", true)
                        // The dialog's context is cast to FragmentFactory, so the host must
                        // implement it. Screen 10039 opens with is_from_movie_detail set to true.
                        dialog.context?.let { (it as FragmentFactory).openScreen(10039, false, args) }
                    }
                    else -> throw IllegalStateException("Define action for $type")
                }
            }

            4 -> {
                val fragment = target as InsuranceDeviceInfoFragment
                ClickTracker.trackClick(view)
                try {
                    // Lets the user pick any openable image. The result returns to the fragment
                    // under its IMEI_REQUEST_CODE, and a failure to start the chooser is only
                    // printed.
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "image/*"
                    intent.addCategory(Intent.CATEGORY_OPENABLE)

                    val intentBack = Intent.createChooser(intent, fragment.getString(R.string.dialog_no_imei_image))
                    fragment.startActivityForResult(intentBack, fragment.IMEI_REQUEST_CODE)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
            5 -> {
                val fragment = target as EventHeaderFragment
                ClickTracker.trackClick(view)
                // Back is pressed only while the activity exists and is not finishing. A null
                // activity makes the comparison false.
                if (fragment.activity?.isFinishing == false){
                    fragment.activity?.onBackPressed()
                }
            }
            6 -> {
                val fragment = target as SoltaviaAllEventsFragment
                ClickTracker.trackClick(view)
                // requireActivity throws if the fragment is not attached.
                fragment.requireActivity().onBackPressed()
            }
            7 -> {
                val activity = target as BarCodeCaptureActivity
                ClickTracker.trackClick(view)
                activity.finish()
            }
            9 -> {
                val firstbonusCard = target as FirstBonusCardView
                ClickTracker.trackClick(view)
                // The listener is optional, and without one the click is only tracked.
                firstbonusCard.listener?.showFragment(2038, false)
            }
            10 -> {
                val dialog = target as CustomDialog
                ClickTracker.trackClick(view)
                val config = dialog.config
                val listener = config?.secondaryListener

                // When a secondary listener is set, it decides the outcome, and the dialog
                // finishes only if it returns true. view must be non-null on this path.
                if (listener != null) {
                    if (listener.onClick(dialog, view!!) == true){
                        dialog.finish()
                    }
                }
                else {
                    // Without a secondary listener, the dialog finishes and any configured action
                    // is posted to the secondary button's queue, so it runs after this click
                    // handler returns.
                    dialog.finish()

                    config?.action?.let {
                        dialog.mItemHolder.secondaryButton.post(it)
                    }
                }
            }
            11 -> {
                val dialog = target as UserTouchIdValidateDialog
                ClickTracker.trackClick(view)

                // actionTask is scheduled on the dialog's handler to run 400 ms later, and the
                // dialog finishes right away without waiting for it.
                dialog.handler.postDelayed(dialog.actionTask, 400)
                dialog.finish()
            }
            12 -> {
                val fragment = target as EarlyUpgradeFragment
                ClickTracker.trackClick(view)

                // Without a port-in status only the click is tracked. Otherwise passcode
                // validation runs with a SwitchRunnable of type 1 that carries the status and the
                // fragment.
                fragment.portInStatus?.let {
                    ValidationDialogs.showPasscodeValidation(SwitchRunnable(it, 1, fragment))
                }
            }
            13 -> {
                val fragment = target as OfflineRoamingMenuFragment
                ClickTracker.trackClick(view)
                // Opens tab 14003 through the roaming listener, if one is set.
                fragment.roamingListener?.createFragmentForTab(14003, false)
            }
            14 -> {
                val activity = target as SignatureActivity
                ClickTracker.trackClick(view)
                activity.updateButtons(false)
            }
            15 -> {
                val fragment = target as RouletteFragment
                ClickTracker.trackClick(view)
                fragment.openTermsPage()
            }
            16 -> {
                val viewHolder = target as PgViewHolder
                ClickTracker.trackClick(view)
                viewHolder.updateState(viewHolder.currentState(), false)
            }
            17 -> {
                val button = target as LoginButton
                ClickTracker.trackClick(view)
                // Forwards the click by calling performClick on the login button.
                button.performClick()
            }
            18 -> {
                val fragment = target as NetworkDiagnosisFragment
                ClickTracker.trackClick(view)
                fragment.viewModel.apply {
                    // Pushes the rerun message and then shows loading through the view model's
                    // streams, in that order.
                    messageResId.onNext(R.string.network_diagnosis_rerun_diagnosis)
                    loadingVisible.onNext(true)
                }
            }
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val clickListener = target as (View?) -> Unit
                ClickTracker.trackClick(view)
                clickListener.invoke(view)
            }
            20 -> {
                val fragment = target as SphereCardConfirmationFragment
                ClickTracker.trackClick(view)
                // The close is tracked even when there is no parent. The parent receives
                // Companion.hashCode() as the request code with RESULT_OK and no data, and must
                // match on that same value.
                fragment.ekycService.trackClickOrderSuccessContinue()
                fragment.parentFragment?.onActivityResult(SphereCardConfirmationFragment.Companion.hashCode(),
                    Activity.RESULT_OK, null)
            }
            else -> {
                // Any clickType not matched above, including 8, treats target as a
                // RatingChatDialog and dismisses it without the state-saved check.
                val chatDialog = target as RatingChatDialog
                ClickTracker.trackClick(view)
                chatDialog.dismissAllowingStateLoss()
            }
        }
    }
}
