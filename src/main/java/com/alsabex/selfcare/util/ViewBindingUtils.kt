package com.alsabex.selfcare.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.google.android.material.textfield.TextInputLayout

/**
 * Static helpers for images, text visibility and required fields.
 */
object ViewBindingUtils {

    /**
     * Load an image from a URL.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        (Glide.with(imageView) as GlideRequestManager)
            .load(url)
            .placeholder(placeholder)
            .into(imageView)
    }

    /**
     * Hide a textview if given text is empty.
     */
    @JvmStatic
    fun hideIfEmpty(view: TextView, text: String?) {
        // Null and empty both hide the view; a string of only spaces still shows it.
        view.visibility = if (text.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Bind a watcher for EditTexts so that they automatically mark themselves as error if empty.
     * Considers those under a TextInputLayout so that they show errors in the same manner.
     */
    @JvmStatic
    fun bindRequiredFieldWatcher(editText: AppCompatEditText, @StringRes errorResId: Int) {
        // Show the error right away when the field starts out empty
        if (editText.text.isNullOrEmpty()) {
            val errorString = editText.context.getString(errorResId)
            // Same grandparent lookup as EditTextErrorWatcher, so the first error looks the same
            // as the one shown while typing.
            editText.parent.parent.let { parent ->
                // Allow for use without TextInputLayout
                when (parent) {
                    is TextInputLayout -> {
                        if (parent.error != errorString) {
                            parent.error = errorString
                        }
                    }
                    else -> {
                        editText.error = errorString
                    }
                }
            }
        }
        // The watcher only reacts to later edits, so the check above is what flags a field that
        // starts out empty. Calling this twice adds a second watcher.
        editText.addTextChangedListener(EditTextErrorWatcher(editText, errorResId))
    }
}

/** [ViewBindingUtils.loadImage] on this view, as the screens call it. */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int) = ViewBindingUtils.loadImage(this, url, placeholder)
