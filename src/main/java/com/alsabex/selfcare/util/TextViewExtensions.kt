/*
 * Each extension passes its receiver straight to a static helper in this package, so their
 * behaviour is wholly that helper's; setTextChangeListener and addTextChangeListener make the very
 * same call.
 */
package com.alsabex.selfcare.util

import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText

/** The text-field helpers of TextViewUtils and ViewBindingUtils in the extension form that screens call. */
fun EditText.setTextChangeListener(block: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit) =
    TextViewUtils.setTextChangeListener(this, block)

/**
 * The same call as setTextChangeListener, under the other name screens use.
 */
fun EditText.addTextChangeListener(block: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit) =
    TextViewUtils.setTextChangeListener(this, block)

fun AppCompatEditText.bindRequiredFieldWatcher(@StringRes errorResId: Int) =
    ViewBindingUtils.bindRequiredFieldWatcher(this, errorResId)

/**
 * The pairs are spread back into the helper's vararg unchanged.
 */
fun TextView.applyTextStyles(vararg styles: Pair<String, Int>) =
    TextViewUtils.applyTextStyles(this, *styles)
