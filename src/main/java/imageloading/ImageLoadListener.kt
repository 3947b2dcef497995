package imageloading

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import imagetarget.ImageTarget

/**
 * A Glide request listener told only whether the image came or failed. Both leave Glide to show
 * the result as usual.
 */
interface ImageLoadListener<R> : RequestListener<R> {
    fun onImageReady(resource: R?)

    fun onImageFailed(e: GlideException?, model: Any?, target: ImageTarget<R>?)

    override fun onResourceReady(resource: R & Any, model: Any, target: ImageTarget<R>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onImageReady(resource)
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<R>, isFirstResource: Boolean): Boolean {
        onImageFailed(e, model, target)
        return false
    }
}
