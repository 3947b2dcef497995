package com.alsabex.selfcare.v2.campaignevents.repo

import android.content.Context
import android.net.Uri
import com.alsabex.selfcare.help.HelpWorker
import com.alsabex.selfcare.util.FileUtils
import io.reactivex.Single
import io.reactivex.SingleSource
import android.graphics.Bitmap
import java.util.concurrent.Callable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CampaignEventRepository(private val context: Context, val api: CampaignEventApi) {


    fun getIgTemplate(view: String): Single<Uri> {
        // HelpWorker hands back a Single of the fetched image. A null Uri fails the !! check, and the subscriber gets it as an error.
        @Suppress("UNCHECKED_CAST")
        return Single.defer(HelpWorker(1, view) as Callable<SingleSource<Bitmap>>)
            .map {
                FileUtils.getUriFromBitmap2(context, it, "ig_template.png")!!
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
