package com.alsabex.selfcare.core.di

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide

/**
 * Entry to Glide for the app: the request manager bound to the lifecycle of a fragment, an
 * activity, a view's host or a context (see GlideRequestManager).
 */
object ImageLoader {

    @JvmStatic
    fun with(host: Any): GlideRequestManager = when (host) {
        is Fragment -> Glide.with(host)
        is FragmentActivity -> Glide.with(host)
        is Activity -> Glide.with(host)
        is View -> Glide.with(host)
        is Context -> Glide.with(host)
        else -> throw IllegalArgumentException("No image loader for $host")
    } as GlideRequestManager

    @JvmStatic fun get(host: Any) = with(host)
    @JvmStatic fun getRequestManager(host: Any) = with(host)
    @JvmStatic fun fromFragment(host: Fragment) = with(host)
    @JvmStatic fun forFragment(host: Fragment) = with(host)
    @JvmStatic fun fromView(host: View) = with(host)
    @JvmStatic fun glideFor(host: Any) = with(host)
    @JvmStatic fun requestManagerFor(host: Any) = with(host)
}

fun requestManagerFor(host: Any) = ImageLoader.with(host)
