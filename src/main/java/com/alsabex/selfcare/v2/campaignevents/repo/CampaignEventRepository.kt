package com.alsabex.selfcare.v2.campaignevents.repo

import android.content.Context
import android.net.Uri
import com.alsabex.selfcare.help.HelpWorker
import com.alsabex.selfcare.util.FileUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CampaignEventRepository(private val context: Context, val api: CampaignEventApi) {


    fun getIgTemplate(view: String): Single<Uri> {
        // A null Uri fails the !! check, and the subscriber gets it as an error.
        return Single.fromCallable(HelpWorker(1, view))
            .map {
                FileUtils.getUriFromBitmap2(context, it, "ig_template.png")!!
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
