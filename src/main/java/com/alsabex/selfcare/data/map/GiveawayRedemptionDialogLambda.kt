/*
 * Implements the dialog-builder callback that sets a dialog's message to the fragment's share
 * string, casting its argument to DialogParams.
 */
package com.alsabex.selfcare.data.map

import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment.DialogBuilder.DialogParams

class GiveawayRedemptionDialogLambda(private val fragment: NCLEventArticleFragment) :
    Function1<Any?, Unit> {
    override fun invoke(builder: Any?) {
        (builder as DialogParams).message = fragment.getString(R.string.ncl_event_article_share)
    }
}
