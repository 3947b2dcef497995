/*
 * Builds and shows a plain-text share chooser limited to a caller-given list of package entries.
 * shareToApps first collects installed apps that accept plain-text sends and match the list,
 * keeping one entry per package. It then adds built-in entries for listed Twitter or copy-text
 * targets that were not found, and hands the result to ShareUtils to build the dialog.
 */
package share

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.ShareUtils
import com.kddi.kdla.jp.R
import logging.AppLogger

class ShareHelper (
    val mContext: Context,
)
{

    companion object {
        /**
         * The given string is searched for inside each list entry, so package
         * "com.twitter.android" matches the entry "com.twitter.android.lite" but not the reverse.
         */
        fun containsIgnoreCase(str: String, searchList: ArrayList<String>): Boolean {
            return searchList.any { it.contains(str, ignoreCase = true) }
        }
    }

    fun shareToApps(packagePreFilterList: ArrayList<String>?, callback: ShareUtils.ShareCallback?, shareTitle: String) {
        val pm = mContext.packageManager
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.setType("text/plain")
        val packageFilteredList: ArrayList<ShareTarget> = ArrayList()
        // Asks the package manager for every activity that handles ACTION_SEND with type
        // text/plain.
        val resInfo: List<ResolveInfo> = pm.queryIntentActivities(sendIntent, 0)
        try {
            for (i in resInfo.indices) {
                val ri = resInfo[i]
                var shouldAddPackage = false
                val packageName = ri.activityInfo.packageName
                // A null filter list throws here, the catch below prints it, and with the list
                // still empty no dialog is shown.
                shouldAddPackage = containsIgnoreCase(packageName, packagePreFilterList!!)
                if (shouldAddPackage) {
                    var alreadyInserted = false
                    // One app may expose several send activities, so only the first activity seen
                    // for each package is kept, and its class name is used.
                    for (packageSetup in packageFilteredList) {
                        alreadyInserted = packageName == packageSetup.packageName
                        if (alreadyInserted) {
                            break
                        }
                    }
                    if (!alreadyInserted) {
                        val appName = ri.activityInfo.applicationInfo.loadLabel(mContext.packageManager).toString()
                        val icon = ri.activityInfo.applicationInfo.loadIcon(mContext.packageManager)
                        val className = ri.activityInfo.name
                        packageFilteredList.add(ShareTarget(appName, icon, packageName, className))
                    }
                    AppLogger.tag("BonusFragment").log("Package filter name is : $packageName" )
                }
            }
            // This pass uses exact equality, unlike the substring match above. Listed Twitter or
            // copy.text entries with no installed match get bundled labels, icons and an empty
            // class name, and other unmatched entries are dropped.
            for (pack in packagePreFilterList!!) {
                var alreadyInserted = false
                for (packageSetup in packageFilteredList) {
                    alreadyInserted = pack == packageSetup.packageName
                    if (alreadyInserted) {
                        break
                    }
                }
                if (!alreadyInserted) {
                    when (pack){
                        "com.twitter.android" -> {
                            val appName = mContext.getString(R.string.twitter_title)
                            val icon = mContext.getResources().getDrawable(R.drawable.ic_share_twitter)
                            packageFilteredList.add(ShareTarget(appName, icon, pack, ""))
                        }
                        "copy.text" -> {
                            val appName = mContext.getString(R.string.copy_text_title)
                            val icon = mContext.getResources().getDrawable(R.drawable.ic_content_copy_black_24dp)
                            packageFilteredList.add(ShareTarget(appName, icon, pack, ""))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // On a failure during the scan, the stack trace is printed and whatever entries were
            // collected so far are still used.
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        }
        // With no entries at all, the method returns without showing anything.
        if (MiscUtils.isListEmpty(packageFilteredList)) {
            return
        }
        try {
            val dialog = ShareUtils.createShareDialog(mContext, packageFilteredList, callback, shareTitle)
            dialog.show()
        } catch (dialogException: Exception) {
            dialogException.printStackTrace()
        }
    }
}
