package com.alsabex.selfcare.core.di

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.request.RequestOptions

/**
 * The request manager that Glide builds for this app (see GeneratedAppGlideModuleImpl), so every
 * Glide.with(...) is one of these: Glide's RequestManager with the app's shorthands.
 */
class GlideRequestManager(glide: Glide, lifecycle: Lifecycle, treeNode: RequestManagerTreeNode, context: Context) :
    RequestManager(glide, lifecycle, treeNode, context) {

    fun loadUrl(url: String?): RequestBuilder<Drawable> = load(url)

    /**
     * An image the server gives as SVG. No SVG decoder is registered with Glide, so such an image
     * fails to decode and the request's placeholder or error image stays.
     */
    fun loadSvg(url: String?): RequestBuilder<Drawable> = load(url)

    fun loadResource(@DrawableRes resId: Int?): RequestBuilder<Drawable> = load(resId)

    fun setDefaultOptions(options: RequestOptions): RequestManager = setDefaultRequestOptions(options)
}
