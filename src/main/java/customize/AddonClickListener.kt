/*
 * Handles a tap on a sub-addon row. It records the click and passes the row's addon to the row's
 * selection listener, unless that addon is already selected. It then sends an analytics click
 * event carrying the settings page name and the addon title.
 */
package customize

import android.view.View
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.kddi.kdla.jp.R
import analytics.AnalyticsTracker
import tracking.ClickTracker

class AddonClickListener(val item: PlusSubAddonItem, private val isSelected: Boolean) : View.OnClickListener {
    override fun onClick(view: View) {
        ClickTracker.trackClick(view);
        val modelToSwap: GeneralAddonModel =
            item.mAddonModel

        // isSelected comes from the row's containsSubAddon check, so tapping the active addon
        // again still sends analytics but reports no selection.
        if (modelToSwap != null  && !isSelected) {
            item.listener?.onAddonSelected(modelToSwap!!)
        }

        val storyId = "55af711b-ba7d-4215-a74d-113269fae6bb"

        val list = ArrayList<String>()
        val supportedProductIds = HashMap<String, String>()
        supportedProductIds["roamingOption"] = modelToSwap.getTitle()
        list.add(item.context.getString(R.string.sts_settings_page));
        AnalyticsTracker.trackEvent(
            storyId,
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            list,
            supportedProductIds
        )
    }
}
