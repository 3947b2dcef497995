package com.alsabex.selfcare.core.di

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

/**
 * Glide's generated entry point (no annotation processor runs in this build): the app's own
 * [ImageLoader], whose requests are the app's [GlideRequestManager].
 */
typealias GlideApp = ImageLoader

/** The app's default image options, centre-cropped as its banners set them. */
fun <T> RequestBuilder<T>.defaultOptions(): RequestBuilder<T> = apply(RequestOptions.centerCropTransform())
