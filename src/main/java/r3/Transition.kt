// Shrunk name of Glide's Transition, joined to the real class.
package r3

typealias d_2<R> = com.bumptech.glide.request.transition.Transition<R>
