/*
 * Implements the contact-us tracking callbacks by passing each one to AnalyticsTracker. The email
 * and voicemail clicks are also sent to ClevertapUtils.trackItem. No state is kept, so the methods
 * can be called in any order and any number of times.
 */
package contactus

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R

class ContactUsAnalytics : ContactUsActions{
    /**
     * Unlike the other methods, this one passes a literal id string and a one-element id list
     * instead of string resource ids.
     */
    override fun trackContactClick() {
        AnalyticsTracker.trackAction(
            "c4708203-a07b-4646-872a-06e049a2f36f",
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            mutableListOf("6900d51a-1058-446c-ac18-9b32e3b10bf2")
        )
    }

    override fun trackHelpEmailClicked() {
        AnalyticsTracker.trackResourceAction(
            R.string.contactus_click_helpemail,
            8,
            UserAction.click,
            ViewIdentifierType.uuid,
            listOf(R.string.contactus_page_id),
            emptyMap<String, Any?>()
        )

        // After the resource action, the same click is recorded as Item.HelpEmail with Owner.CX;
        // the voicemail method does the same with Item.HelpVoicemail.
        ClevertapUtils.trackItem(
            Item.HelpEmail,
            Owner.CX,
            null
        )
    }

    override fun trackHelpVoicemailClicked() {
        AnalyticsTracker.trackResourceAction(
            R.string.contactus_click_voicemail,
            8,
            UserAction.click,
            ViewIdentifierType.uuid,
            listOf(R.string.contactus_page_id),
            emptyMap<String, Any?>()
        )

        ClevertapUtils.trackItem(
            Item.HelpVoicemail,
            Owner.CX,
            null
        )
    }

    /**
     * The page id itself is the tracked resource here, with a view-loaded action and null in place
     * of the parent id list that the click methods pass.
     */
    override fun trackContactUsViewed() {
        AnalyticsTracker.trackResourceAction(
            R.string.contactus_page_id,
            24,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            emptyMap<String, Any?>()
        )
    }
}
