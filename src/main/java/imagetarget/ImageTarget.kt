package imagetarget

/** Glide's request target, as the image listeners name it. */
typealias ImageTarget<R> = com.bumptech.glide.request.target.Target<R>
