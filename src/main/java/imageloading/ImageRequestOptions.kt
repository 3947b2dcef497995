package imageloading

import com.bumptech.glide.request.RequestOptions

/** The Glide options of a profile picture: cropped to a circle. */
object ImageRequestOptions {
    @JvmStatic
    fun create(): RequestOptions = RequestOptions.circleCropTransform()
}
