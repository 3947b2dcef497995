package com.alsabex.selfcare.util

import android.text.Editable
import android.text.TextWatcher

/**
 * A simple [TextWatcher] callback wrapper.
 * For convenience usage, which only care about after text change
 */
class CallbackTextWatcher(private val callback: (editable: Editable) -> Unit): TextWatcher {
  /**
   * The only event forwarded; the other two TextWatcher methods are no-ops.
   */
  override fun afterTextChanged(s: Editable) {
    // called when text change was completed
    callback(s)
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
