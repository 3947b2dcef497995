/*
 * When called, opens a fixed PNG from the assets of the fragment's context, decodes it and returns
 * it as a one-item Observable. The asset stream is closed by use once decoding ends, and
 * requireContext throws if the fragment is not attached.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Callable
import io.reactivex.Observable

class BitmapLoader(@JvmField val fragment: OptInSuccessDialog) : Callable<Observable<Bitmap>> {
    @Throws(IOException::class)
    override fun call(): Observable<Bitmap> {
        val assetManager =
            fragment.requireContext().resources.assets
        val inputStream: InputStream =
            assetManager.open("bg_share_unlimited_ig.png")
        val options = BitmapFactory.Options()
        // Turning off scaling keeps the asset's own pixel size on any screen density.
        options.inScaled = false
        options.inMutable = true
        return inputStream.use { Observable.just(
            BitmapFactoryInstrumentation.decodeStream(
                inputStream, null, options
            )!!
        ) }
    }
}
