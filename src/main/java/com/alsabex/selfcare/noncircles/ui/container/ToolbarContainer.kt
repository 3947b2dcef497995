/*
 * Shows a list of image URLs as sideways pages in a horizontal RecyclerView, and Glide loads each
 * one into a full-size, center-cropped ImageView. setData replaces the list, and selectedImageUrl
 * reads which page is in view.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The image strip in the collapsing toolbar of an article: one page an image, swiped sideways.
 */
class ToolbarContainer(context: Context?, private val recyclerView: RecyclerView) {
    /**
     * The adapter reads this list, and only setData changes it.
     */
    private val images = ArrayList<String>()
    /**
     * selectedImageUrl asks this manager for the first visible position. With no items it returns
     * -1, getOrNull gives null, and the first image (also null) is used.
     */
    private val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    /** The first image, the one the article's cards show. */
    val imageBg: String?
        get() = images.firstOrNull()

    var title: String? = null

    init {
        recyclerView.layoutManager = layoutManager
        // Each fling snaps to a single page, so the first visible item is the page on screen.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = ImageAdapter()
    }

    fun setData(data: List<String>) {
        images.clear()
        images.addAll(data)
        // The whole list may change, so every page is redrawn.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /** The image on screen, else the first. */
    fun selectedImageUrl(): String? =
        images.getOrNull(layoutManager.findFirstVisibleItemPosition()) ?: imageBg

    private inner class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = images.size

        /**
         * Each page is a plain ImageView built in code, with no layout file.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // itemView is always the ImageView made in onCreateViewHolder, so this cast holds.
            Glide.with(holder.itemView).load(images[position]).into(holder.itemView as ImageView)
        }
    }
}
