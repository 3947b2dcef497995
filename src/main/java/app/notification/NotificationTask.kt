/*
 * Small UI actions wrapped as Runnables for posting. The type number decides what the target is
 * cast to, so a target that does not match its type fails with ClassCastException. Type 0 serves
 * as the dismiss action of CareNotifier's dialogs; the other types handle unrelated screens.
 */
package app.notification

import app.handler.usageComponent
import android.content.IntentFilter
import android.view.MenuItem
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.event.TrackingRegistry
import analytics2.g0_2
import com.alsabex.api.model.account.NotificationType
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.ui.bonus.ReferralCardView
import com.alsabex.selfcare.ui.dialog.UserPasscodeValidateDialog
import com.alsabex.selfcare.ui.dialog.touchid.FingerprintAuthCallback
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import device.DateFormatter
import vg.n_2

// Runs one of several UI actions on the given target, selected by type.
class NotificationTask(@JvmField val type:Int, @JvmField val target:Any):Runnable{
    override fun run() {
        when(type){
            // Only bonus_data and boost_added notifications reach the bonus listener; any other
            // type, or a null current notification, does nothing.
            0->{
                val notify:CareNotifier = target as CareNotifier
                val currentInfo = notify.currentNotification
                if (currentInfo!=null) {
                    when(DateFormatter.toNotificationType(currentInfo.imageUrl)){
                        NotificationType.bonus_data,NotificationType.boost_added->{
                            notify.helper.usageComponent().bonusListener.onBonusReceived(currentInfo)
                        }
                        else->{

                        }
                    }
                }
            }
            1->{
                val referralCardView = target as ReferralCardView
                // The preference flag is stored before the tip is shown, and viewHolder must be
                // non-null or the !! throws.
                UserGuidePreferences(referralCardView.context).putBoolean("referral_code_edit_available_tip",true)
                val title = referralCardView.context.getString(R.string.referral_edit_tip_title)
                val tip = referralCardView.context.getString(R.string.referral_edit_message)
                TrackingRegistry.cacheManager.showTip(referralCardView.viewHolder!!.editIcon,tip,title,null)
            }
            2->{
                val fragment = target as UserPasscodeValidateDialog
                fragment.finish()
            }
            3->{
                val callback = target as FingerprintAuthCallback
                // Restores the idle look: hint colour and fingerprint hint text, plus the default
                // fingerprint icon.
                callback.errorTextView.setTextColor(ContextCompat.getColor(AmApplication.instance, R.color.colorEditTextHint))
                callback.errorTextView.text = callback.errorTextView.resources.getString(R.string.fingerprint_hint)
                callback.icon.setImageResource(R.drawable.ic_fp_40px)
            }
            4->{
                val menuItem = target as MenuItem
                menuItem.isEnabled = true
            }
            5->{
                val editText = target as EditText
                ViewUtils.showKeyboard(editText)
            }
            else->{
                // Any type other than 0 to 5 lands here.
                val tracker:g0_2 = target as g0_2

                // register and unregister receiver
                tracker.H?.let {
                    tracker.b.unregisterReceiver(it)
                    tracker.H = null
                }

                tracker.H = n_2(tracker)
                tracker.b.registerReceiver(tracker.H, IntentFilter("com.conviva.apptracker.VIDEO_SENSOR_INTENT"))
            }
        }
    }
}
