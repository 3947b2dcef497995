/*
 * Shares a bundled birthday-bonus image to another app's story-sharing screen. execute logs a
 * click event, decodes the drawable into a bitmap, turns it into a content URI through FileUtils,
 * and launches an ADD_TO_STORY intent that grants read access to that URI. execute returns false
 * in every case, and isEnabled always reports false.
 */
package app.util

import android.content.Context
import android.content.Intent
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.util.FileUtils
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import io.reactivex.disposables.CompositeDisposable

@Instrumented
class BirthdayInstaShareAction(private val mContext: Context) : PaymentAction {

    override fun execute(paymentCompositeDisposable: CompositeDisposable?, dialog: BaseDialog?): Boolean {

        // The click is tracked before the try block, so it is recorded even when decoding, file
        // writing or launching fails afterwards.
        AnalyticsTracker.trackAction("1bb1ed5e-6488-463c-b578-02dc38a9f237", ViewIdentifierType.uuid
                , null, UserAction.click, listOf("8142451b-9efc-4507-880f-e598917dde29"))
        try {
            //Create an image intent
            val bitmap = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.bday_bonus_insta_share)
            val uri = FileUtils.getUriFromBitmap2(mContext, bitmap, "bd_insta_share.jpeg")

            val intent = Intent("com.instagram.share.ADD_TO_STORY")
            intent.setDataAndType(
                    uri,
                    "image/jpeg"
            )
            // Read permission lets the receiving activity open the content URI; assigning flags
            // replaces any flags set earlier on the intent.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            // The activity is started only when something resolves the intent; otherwise nothing
            // is shown and there is no fallback.
            if (mContext.packageManager.resolveActivity(intent, 0) != null) {
                mContext.startActivity(intent)
            }

        } catch (e: Exception) {
            // Any failure while decoding, writing the file or launching is printed and swallowed,
            // so execute still returns false.
            e.printStackTrace()
        }
        return false
    }

    override fun isEnabled(): Boolean {
        return false
    }
}
