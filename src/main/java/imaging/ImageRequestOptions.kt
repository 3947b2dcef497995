package imaging

import com.bumptech.glide.request.RequestOptions

/** The Glide options of a list thumbnail: centre-cropped, as GlideApp's default options. */
object ImageRequestOptions {
    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions.centerCropTransform()
}
