/*
 * Shows a dialog that the user cannot cancel. Its message is an HTML string passed in the "x-msg"
 * argument, and its two buttons answer an app update prompt. Both button handlers report the
 * choice to AnalyticsManager along with the latest Android version read from ServerSettings. Both
 * then set "can_show_update_app_dialog" to false in UserGuidePreferences. Only the positive button
 * goes on to open the store listing for this app's own package. Koin supplies the ServerSettings
 * and UserGuidePreferences instances at click time through get, not through constructor injection.
 */
package app.updatedialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.view.View
import android.widget.TextView
import app.analytics2.AnalyticsManager
import app.dialog2.BaseDialog
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.util.SpannableTextFactory
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent.get
import storage2.ServerSettings

class AppUpdateDialogFragment : BaseDialog() {

    private val layoutId: Int = R.layout.dialog_sphere_message

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun onNegativeClick() {
        super.onNegativeClick()

        // Passes false to record that the update was declined, and true in onPositiveClick for an
        // accepted update.
        AnalyticsManager.trackAppUpdate(
            get<ServerSettings>(ServerSettings::class.java)
                .getString("settings_latest_app_version_android"),
            false
        )

        val guidePreferences: UserGuidePreferences = get(UserGuidePreferences::class.java)
        guidePreferences.putBoolean("can_show_update_app_dialog", false)
    }

    override fun onPositiveClick() {
        AnalyticsManager.trackAppUpdate(
            get<ServerSettings>(ServerSettings::class.java)
                .getString("settings_latest_app_version_android"),
            true
        )

        val guidePreferences: UserGuidePreferences = get(UserGuidePreferences::class.java)
        guidePreferences.putBoolean("can_show_update_app_dialog", false)
        val appPackageName: String = requireContext().packageName
        try {
            context?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            context?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    override fun bindView(view: View) {
        val tvMessage: TextView = view.findViewById(R.id.tvMessage)
        val msg = arguments?.getString("x-msg")
        // A missing "x-msg" argument leaves spanned null, and setting a TextView's text to null
        // shows empty text.
        val spanned: Spanned? = msg?.let {
            SpannableTextFactory.htmlToSpanned(it)
        }
        tvMessage.text = spanned

    }

    override fun onStart() {
        super.onStart()
        // Set in onStart so that back presses and outside touches cannot dismiss the dialog, which
        // leaves only the buttons to close it.
        isCancelable = false
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
