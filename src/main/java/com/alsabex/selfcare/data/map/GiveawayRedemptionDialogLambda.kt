package com.alsabex.selfcare.data.map

import com.kddi.kdla.jp.R
import w7.DialogMaker

class GiveawayRedemptionDialogLambda(private val fragment: NCLEventArticleFragment) :
    Function1<Any?, Unit> {
    override fun invoke(builder: Any?) {
        (builder as DialogMaker.DialogBuilder).message = fragment.getString(R.string.ncl_event_article_share)
    }
}
