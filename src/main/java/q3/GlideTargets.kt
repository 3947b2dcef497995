// Shrunk names of Glide's targets, joined to the real classes.
package q3

@Suppress("DEPRECATION")
typealias d_2<T, Z> = com.bumptech.glide.request.target.ViewTarget<T, Z>
typealias h_2<R> = com.bumptech.glide.request.target.Target<R>
