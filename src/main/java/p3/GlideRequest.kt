// Shrunk names of Glide's request classes, joined to the real classes.
package p3

typealias f_2<R> = com.bumptech.glide.request.RequestListener<R>
typealias g_2 = com.bumptech.glide.request.RequestOptions
