/*
 * Adds an app-update check to the base activity and binds each created instance to
 * TallenexController. handleAppUpdate reads the minimum and latest version strings from
 * ServerSettings and compares each with the fixed string "1.42.0-JP". When the minimum parses
 * higher, it shows a forced dialog with no negative button. Otherwise, when the latest parses
 * higher, it shows an optional dialog, and in every other case it shows none. Subclasses implement
 * handleDashboardEvent.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import app.updatedialog.AppUpdateDialogFragment
import app.updatedialog.DialogMessageHolder

import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.util.VersionUtils
import com.kddi.kdla.jp.R
import tallenex.TallenexController
import storage2.ServerSettings

import logging.AppLogger

import org.koin.java.KoinJavaComponent

import java.util.Calendar

abstract class BaseMainFragmentActivity : BaseFragmentActivity() {
    // The event (a PollIdSaveTask) is named by its base type: that task builds on
    // LegacyDashboardActivity, which builds on this class.
    abstract fun handleDashboardEvent(event : Runnable)

    fun handleAppUpdate() {
        // ServerSettings is looked up from Koin each time this runs, not held by the activity.
        val settings: ServerSettings = KoinJavaComponent.get(ServerSettings::class.java, null, null)
        val serverMinimumVersion = settings.getRawString("settings_minimum_supported_app_version_android")

        // First: whether to show the dialog, second: whether it offers a negative button
        val (showDialog, showNegativeButton) = try {
            // Any exception from parsing counts as "not forced".
            VersionUtils.parseVersionCode(serverMinimumVersion) > VersionUtils.parseVersionCode("1.42.0-JP")
        } catch (e: Exception) {
            false
        }.let { shouldForceUpdate ->
            if (shouldForceUpdate) {
                // A forced update skips reading the latest version; the pair becomes (true,
                // false).
                shouldForceUpdate to false
            } else {
                try {
                    val latestVersion = KoinJavaComponent.get<ServerSettings>(ServerSettings::class.java, null, null)
                        .getRawString("settings_latest_app_version_android")
                    val shouldOfferUpdate = try {
                        VersionUtils.parseVersionCode(latestVersion) > VersionUtils.parseVersionCode("1.42.0-JP")
                    } catch (e: Exception) {
                        false
                    }
                    try {
                        // Only an exact match with the fixed string stores today's day of year in
                        // the user-guide preferences; a NumberFormatException from storing it is
                        // only logged.
                        if (latestVersion == "1.42.0-JP") {
                            val userGuidePreferences: UserGuidePreferences = KoinJavaComponent.get(UserGuidePreferences::class.java, null, null)
                            userGuidePreferences.putInt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), "can_show_update_app_dialog_last_updated_date")
                        }
                    } catch (exception: NumberFormatException) {
                        AppLogger.forTag("AppUpdateDialogFragment").error(exception.message, exception)
                    }
                    // Pair is (force = false, offer).
                    false to shouldOfferUpdate
                } catch (exception: NumberFormatException) {
                    // A NumberFormatException while reading the latest version is logged, and no
                    // dialog is shown.
                    AppLogger.forTag("AppUpdateDialogFragment").error(exception.message, exception)
                    false to false
                }
            }
        }.let { (shouldForceUpdate, shouldOfferUpdate) ->
            when {
                shouldForceUpdate -> true to false
                shouldOfferUpdate -> true to true
                else -> false to false
            }
        }
        if (showDialog) {
            val dialogMessage = DialogMessageHolder().apply {
                title = getString(R.string.update_dialog_title)
                message = getString(R.string.update_dialog_message)
                positiveButton = getString(R.string.update_dialog_positive)
                // A forced dialog has a null negative label, and that null is what goes into the
                // bundle.
                negativeButton = if (showNegativeButton) {getString(R.string.update_dialog_negative)} else null
            }
            val dialogFragment = AppUpdateDialogFragment()
            val bundle = Bundle()
            bundle.putString("x_title", dialogMessage.title)
            bundle.putString("x_pos_btn", dialogMessage.positiveButton)
            bundle.putString("x_neg_btn", dialogMessage.negativeButton)
            bundle.putString("x-msg", dialogMessage.message)
            // Extras are added last, so an extra with one of the keys above replaces that value.
            bundle.putAll(dialogMessage.extras)
            dialogFragment.arguments = bundle
            val fragmentManager: FragmentManager = supportFragmentManager
            dialogFragment.showFragment(fragmentManager, "SphereDialogFragment")

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including after a recreation, so each new instance is bound.
        TallenexController.getController(this)
            .bindActivity(this)
    }
}
