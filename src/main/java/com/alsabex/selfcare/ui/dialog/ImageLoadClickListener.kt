/*
 * On click, hides the image and placeholder views, shows the loading view, and asks the owning
 * dialog to load into the image, reporting progress to requestListener.
 */
package com.alsabex.selfcare.ui.dialog

import android.view.View
import com.alsabex.selfcare.ui.widget.CustomImageView
import com.alsabex.selfcare.ui.dialog.FullImageLoadListener

class ImageLoadClickListener(private val image: CustomImageView, private val loadingView: View, private val placeholderView: View,
                             private val owner: FullImageDialog, private val requestListener: FullImageLoadListener): View.OnClickListener {

    override fun onClick(v: View?) {
        image.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        placeholderView.visibility = View.GONE
        owner.loadImage(image, requestListener)
    }
}
