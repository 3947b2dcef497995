/*
 * Runs one of eight deferred actions picked by kind and casts owner to the type that branch
 * expects. The branches stop a dispatcher's queue, expand a stored bottom sheet, go back from an
 * address-edit screen, apply a pending security-settings request to its toggles and rows, open a
 * dashboard tab, dismiss a dialog, average connection latency over fifteen attempts, log the
 * advertising ID, or clear a locked toggle. An owner of the wrong type throws ClassCastException
 * when the task runs.
 */
package app.tasks

import analytics2.IdfaRequest
import fingerprint.FingerprintSupport.FingerprintHelper
import util.EventLogger
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.alsabex.selfcare.ui.fragment.ProfileAddressEditFragment
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.alsabex.selfcare.v2.main.onboarding.view.OnboardingGuidesDialog
import app.networkdiagnostics.LatencyTester
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.toggle.ToggleState

class UiTask( val kind: Int, val owner: Any? ) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = owner as HandlerDispatcher
                // This only clears the running flag; it does not remove a poll that is already
                // posted to the handler.
                dispatcher.queue.stop()
            }
            1 -> {
                val mgr = owner as PollGameResultShareSheetManager
                val behavior1 = mgr.bottomSheetBehavior
                // The behavior stays null until ActionTask kind 1 has set up the sheet, and until
                // then nothing happens.
                if ( behavior1 != null ) {
                    behavior1.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
            2 -> {
                val host = owner as ProfileAddressEditFragment
                val code2 = ProfileAddressEditFragment.sentinelCode
                val activity2 = host.getActivity()
                // Skips going back when the fragment is detached or its activity is already
                // finishing.
                if ( activity2 != null && !activity2.isFinishing() ) {
                    activity2.onBackPressed()
                }
            }
            3 -> {
                val host = owner as SecurityOptionsFragment
                val marker3 = SecurityOptionsFragment.DEFAULT_FLAG
                val callResult3 = host.pendingRequestCode
                // The pending request code picks which toggles change; any other code changes no
                // toggle and only refreshes the adapter below.
                when ( callResult3 ) {
                    4001 -> {
                        val dobState1 = host.dobItem
                        if ( dobState1 != null ) {
                            val prefs1 = host.prefs
                            val dobToggle1 = if ( prefs1 != null ) prefs1.dateOfBirth else null
                            val dobChecked1 = dobToggle1?.isChecked
                            // The date-of-birth toggle is read here, before the flip at the end of
                            // this branch, so a toggle that is unchecked now disables its row.
                            if ( dobChecked1 != true ) {
                                val clickable1 = host.dobItem
                                if ( clickable1 != null ) {
                                    clickable1.setEnabledState(false)
                                }
                            }
                        }
                        val detector1 = host.prefs
                        val passToggle1 = if ( detector1 != null ) detector1.passcode else null
                        val passChecked1 = passToggle1?.isChecked
                        // Inverts the passcode toggle, with a missing toggle counted as unchecked;
                        // nothing is set when prefs is null.
                        val effectiveState1 = passChecked1 != true
                        if ( detector1 != null ) {
                            detector1.passcode?.setChecked(effectiveState1)
                        }
                        val touchState1 = host.touchIdItem
                        if ( touchState1 != null ) {
                            // Fingerprint counts as usable only if a manager exists, hardware is
                            // detected and fingerprints are enrolled; each failed check gives
                            // false.
                            val fp1 = FingerprintHelper.getFingerprintManager(AmApplication.getInstance())
                            val hasFp1 = if ( fp1 == null ) false else FingerprintHelper.isHardwareDetected(fp1)
                            val enabledFp1: Boolean
                            if ( !hasFp1 ) {
                                enabledFp1 = false
                            } else {
                                val fp2 = FingerprintHelper.getFingerprintManager(AmApplication.getInstance())
                                enabledFp1 = if ( fp2 == null ) false else FingerprintHelper.hasEnrolledFingerprints(fp2)
                            }
                            if ( enabledFp1 ) {
                                val pref2 = host.prefs
                                val touch2 = if ( pref2 != null ) pref2.passcode else null
                                val touchActive2 = touch2?.isChecked
                                // Passcode is read after the flip above. For example, passcode off
                                // becomes on, so with usable fingerprint the Touch ID row is
                                // enabled.
                                if ( touchActive2 == true ) {
                                    val row2 = host.touchIdItem
                                    if ( row2 != null ) {
                                        row2.setEnabledState(true)
                                    }
                                } else {
                                    val row3 = host.touchIdItem
                                    if ( row3 != null ) {
                                        row3.setEnabledState(false)
                                    }
                                }
                            } else {
                                val row4 = host.touchIdItem
                                if ( row4 != null ) {
                                    row4.setEnabledState(false)
                                }
                            }
                        }
                        val pref3 = host.prefs
                        if ( pref3 != null ) {
                            val dob3 = pref3.dateOfBirth
                            val nextState2 = !dob3.isChecked
                            // The date-of-birth toggle flips last, after its row state was decided
                            // from the old value.
                            dob3.setChecked(nextState2)
                        }
                    }
                    4002 -> {
                        val touchState2 = host.touchIdItem
                        if ( touchState2 != null ) {
                            val fp3 = FingerprintHelper.getFingerprintManager(AmApplication.getInstance())
                            val hasFp2 = if ( fp3 == null ) false else FingerprintHelper.isHardwareDetected(fp3)
                            val enabledFp2: Boolean
                            if ( !hasFp2 ) {
                                enabledFp2 = false
                            } else {
                                val fp4 = FingerprintHelper.getFingerprintManager(AmApplication.getInstance())
                                enabledFp2 = if ( fp4 == null ) false else FingerprintHelper.hasEnrolledFingerprints(fp4)
                            }
                            if ( enabledFp2 ) {
                                val pref5 = host.prefs
                                val touch5 = if ( pref5 != null ) pref5.passcode else null
                                val touchActive3 = touch5?.isChecked
                                // This is the reverse of 4001 because passcode is read here before
                                // it flips below. For example, a checked passcode disables the
                                // Touch ID row, and the passcode is then turned off.
                                if ( touchActive3 == true ) {
                                    val row5 = host.touchIdItem
                                    if ( row5 != null ) {
                                        row5.setEnabledState(false)
                                    }
                                } else {
                                    val row6 = host.touchIdItem
                                    if ( row6 != null ) {
                                        row6.setEnabledState(true)
                                    }
                                }
                            } else {
                                val row7 = host.touchIdItem
                                if ( row7 != null ) {
                                    row7.setEnabledState(false)
                                }
                            }
                        }
                        val dobState2 = host.dobItem
                        if ( dobState2 != null ) {
                            val pref6 = host.prefs
                            val passToggle6 = if ( pref6 != null ) pref6.passcode else null
                            val passEnabled6 = if ( passToggle6 != null ) passToggle6.isChecked else false
                            // passEnabled6 is never null, so nextState3 is just its negation, and
                            // the row is enabled only while passcode is still unchecked.
                            val nextState3 = passEnabled6 != true
                            dobState2.setEnabledState(nextState3)
                        }
                        val detector6 = host.prefs
                        if ( detector6 != null ) {
                            val dob6 = detector6.dateOfBirth
                            // Both toggles flip after the rows were set, so the row states reflect
                            // the values from before this change.
                            dob6.setChecked(!dob6.isChecked)
                            val pass6 = detector6.passcode
                            pass6.setChecked(!pass6.isChecked)
                        }
                    }
                    4003 -> {
                        // Codes 4003 to 4008 each flip a single toggle and leave every row as it
                        // is.
                        val pref7 = host.prefs
                        if ( pref7 != null ) {
                            val touch7 = pref7.touchId
                            touch7.setChecked(!touch7.isChecked)
                        }
                    }
                    4004 -> {
                        val pref8 = host.prefs
                        if ( pref8 != null ) {
                            val updateEmail8 = pref8.emailUpdate
                            updateEmail8.setChecked(!updateEmail8.isChecked)
                        }
                    }
                    4005 -> {
                        val pref9 = host.prefs
                        if ( pref9 != null ) {
                            val updateAddress9 = pref9.addressUpdate
                            updateAddress9.setChecked(!updateAddress9.isChecked)
                        }
                    }
                    4006 -> {
                        val pref10 = host.prefs
                        if ( pref10 != null ) {
                            val creditCard10 = pref10.creditCard
                            creditCard10.setChecked(!creditCard10.isChecked)
                        }
                    }
                    4007 -> {
                        val pref11 = host.prefs
                        if ( pref11 != null ) {
                            val planUpdate11 = pref11.planUpdate
                            planUpdate11.setChecked(!planUpdate11.isChecked)
                        }
                    }
                    4008 -> {
                        val pref12 = host.prefs
                        if ( pref12 != null ) {
                            val boostPurchase12 = pref12.boostPurchase
                            boostPurchase12.setChecked(!boostPurchase12.isChecked)
                        }
                    }
                }
                // Runs for every request code, including unmatched ones, so the list redraws with
                // the current toggle states.
                val adapter13 = host.adapter
                if ( adapter13 != null ) {
                    adapter13.notifyDataSetChanged()
                }
            }
            4 -> {
                val activity = owner as LegacyDashboardActivity
                val marker4 = LegacyDashboardActivity.DEFAULT_FLAGS
                activity.createFragmentForTab(1001, true)
            }
            5 -> {
                val dialog = owner as OnboardingGuidesDialog
                val marker5 = OnboardingGuidesDialog.DEFAULT_INDEX
                dialog.dismiss()
            }
            6 -> {
                val test = owner as LatencyTester
                try {
                    val list6 = ArrayList<Long>()
                    var i6 = 0
                    // Takes fifteen measurements in sequence with the tester's host, port and
                    // timeout, read again on each pass.
                    while (i6 < 15) {
                        var j1: Int
                        j1 = i6 + 1
                        val host6 = test.host
                        val timeout6 = test.timeoutMs
                        val port6 = test.port
                        val time6 = LatencyTester.measureConnectTime(port6, timeout6, host6)
                        list6.add(time6)
                        i6 = j1
                    }
                    // failed measurements are reported as -1 and left out of the average
                    var total0 = 0L
                    var j8 = 0
                    for (item8 in list6) {
                        if (-1L == item8) {
                            j8 = j8 + 1
                        } else {
                            total0 = total0 + item8
                        }
                    }
                    // Failed readings are excluded with integer division. For example, 15 readings
                    // with 3 at -1 and the rest summing to 600 give 600 / 12 = 50. If all 15 fail,
                    // the divisor is zero, and the ArithmeticException this throws is caught
                    // below.
                    val avg8 = total0 / (list6.size - j8)
                    val listener12 = test.listener
                    if (listener12 != null) {
                        listener12.onResult(avg8)
                    }
                } catch ( error14: Exception ) {
                    val listener14 = test.listener
                    if (listener14 != null) {
                        error14.message
                        listener14.onError()
                    }
                }
            }
            7 -> {
                val requestInfo = owner as IdfaRequest
                val appContext7 = requestInfo.context
                // The value stays null if the lookup throws, and getAdvertisingIdInfo throws when
                // it is called on the main thread, so null is logged in those cases.
                var resolved7: String? = null
                try {
                    val info7 = AdvertisingIdClient.getAdvertisingIdInfo(appContext7)
                    // With limit ad tracking on, the ID is withheld and the empty value is logged
                    // in its place.
                    if (info7.isLimitAdTrackingEnabled()) {
                        resolved7 = ""
                    } else {
                        resolved7 = info7.getId()
                    }
                } catch ( err7: Exception ) {
                    // keep fallback
                }
                // The value is logged whether or not the lookup succeeded, tagged with the
                // request's source.
                EventLogger.putValue("androidIdfa", resolved7, requestInfo.source)
            }
            else -> {
                val controller = owner as ToggleState
                val current11 = controller.isChecked
                var nextState11 = current11
                // Only a toggle that is both checked and locked is cleared; any other state is
                // written back unchanged.
                if ( current11 && controller.locked ) {
                    nextState11 = false
                }
                controller.isChecked = nextState11
            }
        }
    }
}
