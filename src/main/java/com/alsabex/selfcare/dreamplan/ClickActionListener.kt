/*
 * Routes a view click to one of nineteen behaviours chosen by actionId, so one OnClickListener
 * class can serve many screens. Each branch casts target to the type that branch expects, records
 * the click with ClickTracker.track(v), then acts on that object. The pairing of actionId and
 * target is fixed when the listener is built, and a target of the wrong type throws
 * ClassCastException only when the view is clicked. Any actionId outside 0 to 17, negative ones
 * included, falls to the final branch, which treats target as a RatingChatDialog.
 */
package com.alsabex.selfcare.dreamplan

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PathMeasure
import android.os.Bundle
import android.view.View
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventLikedFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeviceInfoFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.bonus.FirstBonusCardView
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.AboutFragment
import com.alsabex.selfcare.ui.fragment.OfflineRoamingMenuFragment
import com.alsabex.selfcare.ui.signature.SignatureActivity
import com.alsabex.selfcare.ui.widget.InstantAutoComplete
import com.alsabex.selfcare.v2.badges.RouletteFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaNewOrderSummaryFragment
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import com.alsabex.selfcare.v2.login.LoginSNSFragment
import com.alsabex.selfcare.v2.referral.view.ReferralBroadcastDialogFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.kddi.kdla.jp.R
import menu2.ReportIssueMenuItem
import tracking.ClickTracker
import ui.chat.rating.RatingChatDialog
import android.app.Activity

/**
 * actionId selects the branch in onClick and target is the object that branch acts on; both are
 * held unchanged for the life of the listener.
 */
class ClickActionListener(val actionId: Int, val target: Any) : android.view.View.OnClickListener {
        override fun onClick(v: View) {
            when (actionId) {
                0 -> {
                    // DreamPlanItemBinder passes itself with actionId 0 for its dismiss button, so
                    // this branch closes that bottom sheet.
                    val dialogFragment = target as DreamPlanItemBinder
                    ClickTracker.track(v)
                    dialogFragment.dismiss()
                }

                1 -> {
                    // The cast checks only that target is a no-argument function; the Unit return
                    // type is erased and not verified.
                    val placeholderCallback = target as () -> Unit
                    ClickTracker.track(v)
                    placeholderCallback.invoke()
                }

                2 -> {
                    val likedFragment = target as NCLEventLikedFragment
                    ClickTracker.track(v)
                    // Back navigation runs only while the fragment is attached to an activity that
                    // is not already finishing; otherwise the click is tracked and nothing else
                    // happens.
                    if (likedFragment.getActivity() != null && !likedFragment.getActivity()!!.isFinishing) {
                        if (likedFragment.getActivity() != null) {
                            likedFragment.getActivity()!!.onBackPressed()
                        }
                    }
                }

                3 -> {
                    val deviceInfoFragment = target as InsuranceDeviceInfoFragment
                    ClickTracker.track(v)
                    // The dialog is built only when the fragment is added and has a context,
                    // because every string in it is read from that context.
                    if (deviceInfoFragment.isAdded) {
                        val context: Context? = deviceInfoFragment.context
                        if (context != null) {
                            val dialogConfig = CustomDialog.DialogConfig()
                            dialogConfig.centered = true
                            dialogConfig.title = context.getString(R.string.dialog_imei_title)
                            dialogConfig.description = context.getString(R.string.dialog_imei_body)
                            dialogConfig.title2 = context.getString(R.string.ok)
                            dialogConfig.show(context)
                        }
                    }
                }

                4 -> {
                    val velriVelFragment = target as VelriVelFragment
                    ClickTracker.track(v)
                    velriVelFragment.refreshWidgets()
                }

                5 -> {
                    val seatFragment = target as SelectEventSeatFragment
                    ClickTracker.track(v)
                    seatFragment.fullLayoutView.visibility = View.VISIBLE
                }

                6 -> {
                    val item = target as ReportIssueMenuItem
                    ClickTracker.track(v)
                    // With no listener set, the click is only tracked.
                    if (item.listener != null) {
                        val reportIssueBundle = Bundle()
                        val itemId: Int = item.itemId
                        // 5001 is the entry opened from the settings screen
                        if (5001 == itemId) {
                            reportIssueBundle.putBoolean("IS_FROM_SETTINGS", true)
                        }
                        // onMenuClick receives the item's own id, so the listener tells menu items
                        // apart by that value.
                        item.listener!!.onMenuClick(itemId)
                    }
                }

                7 -> {
                    val cardView = target as FirstBonusCardView
                    ClickTracker.track(v)
                    // The ?. calls here and in the next two branches make the click do nothing
                    // beyond tracking when the listener or fragment factory is null.
                    cardView.listener?.showFragment(2038, false)
                }

                8 -> {
                    val view = target as AboutFragment
                    ClickTracker.track(v)
                    view.fragmentFactory?.createFragmentForTab(3022, false)
                }

                9 -> {
                    val fragment = target as OfflineRoamingMenuFragment
                    ClickTracker.track(v)
                    fragment.roamingListener?.createFragmentForTab(14004, false)
                }

                10 -> {
                    val signatureActivity: SignatureActivity = target as SignatureActivity
                    ClickTracker.track(v)
                    signatureActivity.signatureCanvas
                    // Signatures with a stroke shorter than 10px are treated as empty
                    if (PathMeasure(signatureActivity.signatureCanvas.path, false).length >= 10f) {
                        val signatureImage: Bitmap = signatureActivity.signatureCanvas.getBitmap()
                        val intent: Intent = Intent()
                        intent.putExtra("signature_image", signatureImage)
                        // The caller reads the bitmap from the
                        // "signature_image" extra.
                        signatureActivity.setResult(Activity.RESULT_OK, intent)
                    } else {
                        // No extra is attached.
                        signatureActivity.setResult(Activity.RESULT_CANCELED)
                    }
                    // finish runs in both branches, so the caller always receives either RESULT_OK
                    // with the bitmap or RESULT_CANCELED.
                    signatureActivity.finish()
                }

                11 -> {
                    val instantAutoComplete = target as InstantAutoComplete
                    ClickTracker.track(v)
                    instantAutoComplete.showDropDown()
                }

                12 -> {
                    val rouletteFragment = target as RouletteFragment
                    ClickTracker.track(v)
                    val roulette = rouletteFragment.vRoulette
                    // The spin target comes from the roulette view's own predeterminedNumber, not
                    // from anything in the click.
                    roulette.spin(roulette.predeterminedNumber, 0)
                }

                13 -> {
                    val orderSummaryFragment = target as PriveRiaNewOrderSummaryFragment
                    ClickTracker.track(v)
                    // The purchase button is tracked with the current SIM count and button text
                    // before the order event is dispatched; requireContext throws if the fragment
                    // is not attached.
                    orderSummaryFragment.analytics.trackSimCountPurchaseButton(orderSummaryFragment.getViewModel().simCount, orderSummaryFragment.orderNow.text.toString(), Item.PriveRiaSummary.getLabel(orderSummaryFragment.requireContext()))
                    orderSummaryFragment.getViewModel().dispatch(
                            PriveRiaAddSimsViewModel.AddSimsEvent.PlaceNewOrder,
                            true
                    )
                }

                14 -> {
                    val loginSNSFragment = target as LoginSNSFragment
                    ClickTracker.track(v)
                    // The sign-in result returns to this fragment's onActivityResult under the
                    // request code supplied by snsGoogleSingIn.
                    loginSNSFragment.startActivityForResult(
                            loginSNSFragment.snsGoogleSingIn.getSignInIntent(),
                            loginSNSFragment.snsGoogleSingIn.getRequestCode()
                    )
                }

                15 -> {
                    val referralFragment = target as ReferralBroadcastDialogFragment
                    ClickTracker.track(v)
                    // dismissAllowingStateLoss dismisses even after the host's state has been
                    // saved, where plain dismiss would throw.
                    referralFragment.dismissAllowingStateLoss()
                }

                16 -> {
                    val networkDiagnosisFragment = target as NetworkDiagnosisFragment
                    ClickTracker.track(v)
                    // Both values are pushed into the view model's streams with onNext, so
                    // subscribers of messageResId and titleResId receive them.
                    networkDiagnosisFragment.viewModel.messageResId.onNext(R.string.network_diagnosis_to_manual_diagnosis)
                    networkDiagnosisFragment.viewModel.titleResId.onNext(2058)
                }

                17 -> {
                    val speedTestFragment = target as SpeedTestFragment
                    ClickTracker.track(v)
                    speedTestFragment.viewModel.restartTest()
                }

                else -> {
                    val ratingChatDialog = target as RatingChatDialog
                    ClickTracker.track(v)
                    // Records a positive rating: good selected, bad cleared, and send enabled so
                    // the rating can be submitted.
                    ratingChatDialog.goodBtnView.isSelected = true
                    ratingChatDialog.badBtnView.isSelected = false
                    ratingChatDialog.sendBtnView.isEnabled = true
                }
            }
        }
    }
