/*
 * Handles a tap on a share target in the referral bottom sheet. It reports the referral for the
 * chosen contact, checks that the target's app is installed, launches a share intent for that
 * platform carrying the referral image URL, and then offers a rating dialog. The host activity,
 * share text, image URL, colours and referral code all come from the ReferralShareSource passed
 * in. Koin's inject() needs a ComponentCallbacks receiver, so the class delegates that interface
 * to the injector and resolves its two dependencies lazily on first use. Most branches re-read
 * textProvider.host and do nothing when it is null.
 */
package com.alsabex.selfcare.ui.referrals

import app.analytics2.AnalyticsManager
import android.content.ActivityNotFoundException
import android.content.ComponentCallbacks
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Telephony
import android.text.TextUtils
import android.widget.Toast
import com.bumptech.glide.Glide
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogHelper
import com.alsabex.selfcare.util.ShareUtils
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import referral.api.ReferralApi
import app.dradavex.DradaVex
import toast.ToastHelper
import app.user.UserPreferences

class IntlBottomSheetListener(private val injector: ComponentCallbacks, private val textProvider: ReferralShareSource) : ShareBottomSheet.ShareListener, ComponentCallbacks by injector {

    /**
     * Resolved through Koin on first access, which is the referral report in onItemSelected.
     */
    private val referralServiceLazy: ReferralApi by inject()
    /**
     * Used only to build the DelightDialogHelper at the end of onItemSelected.
     */
    private val delightHelperLazy: UserPreferences by inject()

    override fun onItemSelected(item: SocialItem, viewable: ContactViewable) {
        val host = textProvider.host
        // Stays empty when there is no host, so the referral is still sent, but with a blank
        // platform name.
        var platformName = ""
        if (host != null) {
            platformName = host.getString(item.nameResId)
        }
        val contactId = viewable.id
        // The referral is reported before any host or install check, so it is sent even when
        // sharing stops later. It runs on the io scheduler, and both its result and any error are
        // ignored.
        if (!TextUtils.isEmpty(contactId)) {
            referralServiceLazy.sendReferral(DradaVex(contactId, platformName))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, {})
        }
        // Without a host no intent or dialog can be started, so the rest of the method is skipped.
        if (textProvider.host == null) return

        // Lets make sure the app/package is installed
        if (!TextUtils.isEmpty(item.packageName)) {
            val packageName = item.packageName
            val context = textProvider.host
            var isInstalled = false
            if (context != null) {
                val packageManager = context.packageManager
                // getPackageInfo throws NameNotFoundException for an unknown package, and that is
                // turned into false. A null package manager also counts as not installed.
                isInstalled = if (packageManager != null) {
                    try {
                        packageManager.getPackageInfo(packageName, 0)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }

                } else false
            }
            // A missing app shows an explanatory dialog and returns early, so neither the share
            // intent nor the rating dialog appears.
            if (!isInstalled) {
                val activity = textProvider.host
                if (activity != null) {
                    val manager = activity.supportFragmentManager
                    if (manager != null) SphereDialogFragment.make {
                        title = activity.getString(R.string.referal_code_platform_not_installed)
                        message = activity.getString(R.string.referal_code_platform_not_installed_txt)
                        buttonText = activity.getString(R.string.close)
                    }.show(manager, "SphereDialogFragment")
                }
                return
            }
        }
        // For every target except Instagram, the image URL is the whole shared text. A null URL
        // becomes an empty string.
        val imageUri = textProvider.imageUrl.orEmpty()
        when (item) {
            SocialItem.SMS -> {
                val context = textProvider.host
                // Spaces and plus signs are stripped, so "+81 90 1234 5678" becomes
                // "819012345678".
                val mobileNumber =
                    viewable.phoneNumber.replace(" ", "").replace("+", "")
                if (context != null) {
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/plain"
                    i.putExtra(Intent.EXTRA_TEXT, imageUri)
                    i.putExtra("address", mobileNumber)
                    val applicationContext = context.applicationContext
                    var sonyDevice = false
                    // When the manufacturer contains "Sony" and the model equals E6683, ignoring
                    // case, the intent targets com.sonyericsson.conversations. On every other
                    // device it targets the default SMS package.
                    if (!TextUtils.isEmpty(Build.MANUFACTURER)
                            && Build.MANUFACTURER.contains("Sony")
                            && !TextUtils.isEmpty(Build.MODEL)
                            && Build.MODEL.equals("E6683", ignoreCase = true)) {
                        sonyDevice = true
                    }
                    i.setPackage(if (sonyDevice) "com.sonyericsson.conversations" else Telephony.Sms.getDefaultSmsPackage(
                            applicationContext))
                    // At least one app needs to handle channel
                    if (context.packageManager != null && i.resolveActivity(context.packageManager) != null) {
                        context.startActivity(i)
                    } else {
                        // If the targeted package cannot resolve the send intent, a toast is shown
                        // and no activity is started.
                        ToastHelper.show(R.string.referal_code_platform_not_installed, context)
                    }
                }
            }
            // LINE, email and WhatsApp start their intents directly and turn
            // ActivityNotFoundException into a long toast.
            SocialItem.LINE -> {
                val host1 = textProvider.host
                if (host1 != null) {
                    try {
                        // The intent is created with ACTION_MAIN and then switched to ACTION_SEND,
                        // so it behaves as a plain send intent.
                        val lineIntent = Intent(Intent.ACTION_MAIN)
                        lineIntent.action = Intent.ACTION_SEND
                        lineIntent.type = "text/plain"
                        lineIntent.putExtra(Intent.EXTRA_TEXT, imageUri)
                        lineIntent.setPackage("jp.naver.line.android")
                        host1.startActivity(lineIntent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                                host1,
                                R.string.referal_code_platform_not_installed,
                                Toast.LENGTH_LONG).show()
                    }
                }
            }
            SocialItem.EMAIL -> {
                val host1 = textProvider.host
                // A mailto: URI with ACTION_SENDTO limits resolution to email apps. No address is
                // set, so the user picks the recipient.
                val uri = Uri.parse("mailto:")
                val i = Intent(Intent.ACTION_SENDTO)
                i.putExtra(Intent.EXTRA_TEXT, imageUri)
                i.data = uri
                // The analytics event fires before the host check, so it is recorded even when no
                // activity is started.
                AnalyticsManager.onEmailShare()
                if (host1 != null) {
                    try {
                        host1.startActivity(i)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                                host1,
                                R.string.referal_code_platform_not_installed,
                                Toast.LENGTH_LONG).show()
                    }
                }
            }
            SocialItem.OTHER -> {
                // The host is passed as is, possibly null, with no subject.
                ShareUtils.shareContent(textProvider.host, null, imageUri)
            }
            SocialItem.WHATS_APP -> {
                val host1 = textProvider.host
                val mobileNumber =
                    viewable.phoneNumber.replace(" ", "").replace("+", "")
                if (host1 != null) {
                    // open whatsapp app
                    try {
                        val whatsappIntent = Intent(Intent.ACTION_MAIN)
                        whatsappIntent.action = Intent.ACTION_SEND
                        whatsappIntent.type = "text/plain"
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, imageUri)
                        whatsappIntent.putExtra("jid", "$mobileNumber@s.whatsapp.net")
                        whatsappIntent.setPackage("com.whatsapp")
                        host1.startActivity(whatsappIntent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                                host1,
                                R.string.referal_code_platform_not_installed,
                                Toast.LENGTH_LONG).show()
                    }

                }
            }
            // Telegram, Facebook and Twitter wrap a package-bound send intent in a chooser titled
            // referal_code_send_to, and they do not catch launch errors.
            SocialItem.TELEGRAM -> {
                val host1 = textProvider.host
                if (host1 != null) {
                    val telegramIntent = Intent(Intent.ACTION_SEND)
                    telegramIntent.type = "text/plain"
                    telegramIntent.setPackage("org.telegram.messenger")
                    telegramIntent.putExtra(Intent.EXTRA_TEXT, imageUri)

                    host1.startActivity(Intent.createChooser(telegramIntent,
                            host1.getString(R.string.referal_code_send_to)))
                }
            }
            SocialItem.FACEBOOK -> {
                val host1 = textProvider.host
                if (host1 != null) {
                    val facebookIntent = Intent(Intent.ACTION_SEND)
                    facebookIntent.type = "text/plain"
                    facebookIntent.setPackage("com.facebook.katana")
                    facebookIntent.putExtra(Intent.EXTRA_TEXT, imageUri)
                    host1.startActivity(Intent.createChooser(facebookIntent,
                            host1.getString(R.string.referal_code_send_to)))
                }
            }
            SocialItem.TWITTER -> {
                val host1 = textProvider.host
                if (host1 != null) {
                    val twitterIntent = Intent(Intent.ACTION_SEND)
                    twitterIntent.type = "text/plain"
                    twitterIntent.setPackage("com.twitter.android")
                    twitterIntent.putExtra(Intent.EXTRA_TEXT, imageUri)
                    host1.startActivity(Intent.createChooser(twitterIntent,
                            host1.getString(R.string.referal_code_send_to)))
                }
            }
            SocialItem.IG -> {
                // Instagram shares a generated image instead of the URL. The share text, opacity,
                // background value and referral code all go to InstagramShareImageTarget.
                val brandingText = textProvider.getShareText()
                val opacity = textProvider.opacity
                val backgroundColor = textProvider.backgroundColor
                val barcodeUrl = textProvider.getReferralCode().orEmpty()

                val fragment = textProvider.host
                if (fragment != null) {
                    // Glide loads the trimmed backgroundColor value as the image source at 1080 by
                    // 1900, and the target receives the bitmap asynchronously. A null share text
                    // falls back to "FFFFFF".
                    Glide.with(fragment).asBitmap().load(backgroundColor?.trim())
                        .override(1080, 1900)
                        .into(InstagramShareImageTarget(
                            opacity,
                            brandingText ?: "FFFFFF",
                            barcodeUrl,
                            fragment))
                }
            }
            else -> {
            }
        }
        // This is reached after every item, including unmatched ones, unless the install check
        // returned early. The rating dialog gets the image URL and false for both flags.
        val activity = textProvider.host
        if (activity != null) {
            val manager = activity.supportFragmentManager
            if (manager != null) DelightDialogHelper(delightHelperLazy).showRatingDialog(
                    manager, imageUri, false, false)
        }
    }

    /**
     * These forward explicitly to the injector, matching what the interface delegation already
     * routes there.
     */
    override fun onConfigurationChanged(newConfig: Configuration) =
            injector.onConfigurationChanged(newConfig)

    override fun onLowMemory() = injector.onLowMemory()
}
