/*
 * Shares a referral message made of the share text, a " - " separator and a store link, through
 * ShareHelper. The share only happens while the fragment's activity exists and is not finishing.
 * The target list holds two fixed packages plus one SMS app. That app is a fixed messaging package
 * on one device model, and on other devices it is the system default SMS package when one exists.
 * ReferralShareListener receives the activity, the fragment and the full message.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.os.Build
import android.provider.Telephony
import android.text.TextUtils
import com.alsabex.selfcare.util.ReferralShareListener
import com.kddi.kdla.jp.R
import share.ShareHelper

class ShareItemAction(private val fragment: DiscoverSettingsFragment): Function0<Unit> {
  override fun invoke() {
    val PLAY_STORE_LINK_PREFIX_RESOURCE_ID = R.string.play_store_web_prefix
    val APP_PACKAGE_NAME_RESOURCE_ID = R.string.app_package_name
    val SHARE_TEXT_RESOURCE_ID = R.string.ncl_discover_share_text
    val shareText = fragment.resources.getString(SHARE_TEXT_RESOURCE_ID)
    val packageName = fragment.resources.getString(APP_PACKAGE_NAME_RESOURCE_ID)
    // The prefix and the package name are joined with no separator, so the prefix string must
    // already end with whatever comes before the package name.
    val link = fragment.resources.getString(PLAY_STORE_LINK_PREFIX_RESOURCE_ID) + packageName
    val activity = fragment.activity

    if (activity != null && !activity!!.isFinishing()) {
      val shareHelper = ShareHelper(activity)
      val packageNames = ArrayList<String>()
      packageNames.add("com.whatsapp")
      packageNames.add("com.twitter.android")

      var isSonyY6683 = false
      val retHostAppName = activity?.applicationContext

      // This Sony model ships its own messaging app instead of the default SMS package
      val deviceName = Build.MANUFACTURER
      val deviceModel = Build.MODEL
      // The manufacturer check is case-sensitive and the model check is not, so model "e6683"
      // matches but manufacturer "sony" does not.
      if (!TextUtils.isEmpty(deviceName) && deviceName.contains("Sony") && !TextUtils.isEmpty(deviceModel) && deviceModel.equals(
          "E6683", ignoreCase = true)) {
        isSonyY6683 = true
      }

      // getDefaultSmsPackage returns null when no default SMS app is set, and in that case only
      // the two fixed packages are offered.
      val retHostPackage =
        if (isSonyY6683) "com.sonyericsson.conversations" else Telephony.Sms.getDefaultSmsPackage(
          retHostAppName)
      if (retHostPackage != null) {
        packageNames.add(retHostPackage)
      }

      // The chooser title comes from ShareHelper's own context rather than from the fragment's
      // resources.
      shareHelper.shareToApps(packageNames,
          ReferralShareListener(activity, fragment, shareText + " - " + link),
          shareHelper.mContext.getString(R.string.share_chooser_text))
    }
  }
}
