/*
 * Shows a passcode as a row of one-character EditTexts, built by ItemHolder in one of three
 * layouts: a 9-box NRIC form, an app-compat item layout, or the plain item layout with a set
 * count. Each digit box has a DigitWatcher that moves focus forward on input and backward on
 * deletion, so only the focused box stays enabled. When the last digit box fills, the watcher
 * disables it and passes the joined digits to the PasscodeListener. setCount and
 * setAppcompatViewCount rebuild the boxes, and clearAll empties them while ignoreTextChanges stops
 * focus from moving.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.alsabex.selfcare.Styleables
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import logging.AppLogger
import app.notification.NotificationTask
import app.ui.SimpleTextWatcher
import app.ui2.PasscodeKeyListener

class PasscodeInputView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface PasscodeListener {
        fun onFirstDigitEntered()
        fun onPasscodeEntered(passCode: String)
    }

    /**
     * While true, afterTextChanged skips moving focus; the last-box and first-digit callbacks run
     * before that check.
     */
    var ignoreTextChanges = false
    private var layoutInflater: LayoutInflater
    private var passcodeListener: PasscodeListener? = null
    /**
     * Stays true unless the count attribute is non-zero or one of the count setters runs.
     */
    private var nricMode = true
    private var itemCount = 0
    private lateinit var itemHolder: ItemHolder

    /**
     * Empties the parent layout and inflates new boxes. NRIC mode ignores size and always builds 9
     * boxes; only positions 1–7 go into editTexts, so the passcode has 7 digits. The other modes
     * need size of at least 1, because editTexts[0] is read at the end.
     */
    private inner class ItemHolder(root: View, size: Int, nric: Boolean, appCompat: Boolean) {
        val editTexts = ArrayList<EditText>()
        lateinit var nricFirstAndLast: Pair<EditText, EditText>

        init {
            val holder = root.findViewById<LinearLayout>(R.id.passcode_input_layout_parent)
            holder.removeAllViews()

            if (nric) {
                var first: EditText? = null
                var last: EditText? = null

                for (i in 0..8) {
                    val editText = layoutInflater.inflate(R.layout.passcode_input_item, holder, false) as EditText

                    val margin = resources.getDimension(R.dimen.passcode_input_text_nric_side_margin)
                    val params = editText.layoutParams as LayoutParams
                    params.setMargins(Math.round(margin), 0, Math.round(margin), 0)

                    // Generate a runtime view id
                    val viewId = View.generateViewId()
                    editText.id = viewId

                    editText.isEnabled = false
                    if (i != 0 && i != 8) {
                        // first and last items get no listener and are not part of the passcode
                        editTexts.add(editText)
                        editText.inputType = InputType.TYPE_CLASS_NUMBER
                        // Digit boxes start at position 1, so box 1 gets index 0; the box is added
                        // to editTexts first because the watcher's init looks up viewList[index].
                        editText.addTextChangedListener(DigitWatcher(editTexts, i - 1))
                    } else if (i == 0) {
                        first = editText
                        first.inputType = InputType.TYPE_CLASS_TEXT
                    } else {
                        last = editText
                        last.inputType = InputType.TYPE_CLASS_TEXT
                    }

                    // Reassigned on every pass; after the loop it holds boxes 0 and 8.
                    nricFirstAndLast = Pair(first, last)

                    holder.addView(editText)
                }
            } else if (appCompat) {
                for (i in 0..size - 1) {
                    val editText = layoutInflater.inflate(R.layout.pin_app_compat_input_item, holder, false) as EditText

                    val margin = resources.getDimension(R.dimen.passcode_input_text_lbs_pincode_side_margin)
                    val params = editText.layoutParams as LayoutParams
                    params.setMargins(Math.round(margin), 0, Math.round(margin), 0)

                    editText.isEnabled = false
                    editText.inputType = InputType.TYPE_CLASS_NUMBER
                    editTexts.add(editText)
                    editText.addTextChangedListener(DigitWatcher(editTexts, i))

                    // Generate a runtime view id
                    val viewId = View.generateViewId()
                    editText.id = viewId

                    holder.addView(editText)
                }
            } else {
                for (i in 0..size - 1) {
                    val editText = layoutInflater.inflate(R.layout.passcode_input_item, holder, false) as EditText

                    val margin = resources.getDimension(R.dimen.passcode_input_text_lbs_pincode_side_margin)
                    val params = editText.layoutParams as LayoutParams
                    params.setMargins(Math.round(margin), 0, Math.round(margin), 0)

                    editText.isEnabled = false
                    editText.inputType = InputType.TYPE_CLASS_NUMBER
                    editTexts.add(editText)
                    editText.addTextChangedListener(DigitWatcher(editTexts, i))

                    // Generate a runtime view id
                    val viewId = View.generateViewId()
                    editText.id = viewId

                    holder.addView(editText)
                }
            }

            // only the first edit text needs to be enabled
            editTexts[0].let {
                it.isEnabled = true
                it.requestFocus()
            }
        }
    }

    inner class DigitWatcher(val viewList: MutableList<EditText>, val index: Int) : SimpleTextWatcher() {

        init {
            // each EditText gets its own key listener
            viewList[index].setOnKeyListener(PasscodeKeyListener(viewList[index], this@DigitWatcher, this@PasscodeInputView))
        }

        override fun afterTextChanged(editable: Editable) {
            // Check if this is the last field to see if we need to pass the value to the listener
            if (viewList.size - 1 == index) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    passcodeListener?.let {
                        // The box is disabled before the callback, so no more can be typed once
                        // the code is submitted.
                        itemHolder.editTexts[itemHolder.editTexts.size - 1].isEnabled = false
                        passcodeListener?.onPasscodeEntered(getInputPasscodeValue())
                    }
                }
                return
            }

            if (index == 0 && !TextUtils.isEmpty(editable.toString())) {
                passcodeListener?.let { passcodeListener?.onFirstDigitEntered() }
            }

            if (ignoreTextChanges) {
                AppLogger.tag("PasscodeInputView").debug("afterTextChanged ignored")
                return
            }

            AppLogger.tag("PasscodeInputView").debug("afterTextChanged called")

            // Typing into index 2 moves focus to 3; emptying index 2 moves it to 1.
            val nextFocusIndex = if (TextUtils.isEmpty(editable.toString())) {
                index - 1
            } else {
                index + 1
            }
            moveFocus(this@PasscodeInputView, index, nextFocusIndex)
        }
    }

    /**
     * Clears every box with the watchers' focus moves suppressed, then re-enables and focuses the
     * first box, and posts NotificationTask(5, editText) to run after 1000 ms.
     */
    fun clearAll() {
        val editText = itemHolder.editTexts[0]

        //prevent focus moving sometimes because of force brute delete
        ignoreTextChanges = true
        for (i in itemHolder.editTexts.size - 1 downTo 0) {
            itemHolder.editTexts[i].setText("")
        }
        ignoreTextChanges = false

        editText.isEnabled = true
        editText.requestFocus()

        editText.postDelayed(NotificationTask(5, editText), 1000)
    }

    fun getNricFirstAndLast(): Pair<EditText, EditText> {
        return itemHolder.nricFirstAndLast
    }

    fun getEditTextItems(): List<EditText> {
        return itemHolder.editTexts
    }

    /**
     * Joins the digit boxes in order; the NRIC first and last boxes are not included. Boxes
     * holding "1", "2" and "" give "12".
     */
    fun getInputPasscodeValue(): String {
        val passcodes = itemHolder.editTexts
        val size = passcodes.size
        var value = ""
        for (i in 0..size - 1) {
            val eitText = passcodes[i] as EditText
            value += eitText.text
        }
        return value
    }

    fun setPasscodeInputListener(listener: PasscodeListener) {
        this.passcodeListener = listener
    }

    fun setAppcompatViewCount(count: Int) {
        this.itemCount = count
        this.nricMode = false
        // Passes this view as root, so the new holder finds the same parent layout and replaces
        // the old boxes.
        this.itemHolder = ItemHolder(this, itemCount, nricMode, true)
        invalidate()
    }

    fun setCount(count: Int) {
        this.itemCount = count
        this.nricMode = false
        this.itemHolder = ItemHolder(this, itemCount, nricMode, false)
        invalidate()
    }

    companion object {
        /**
         * A target outside the list is ignored, so deleting in box 0 (target -1) changes nothing.
         * Otherwise the target is enabled and shown the keyboard, and the current box is disabled.
         */
        fun moveFocus(view: PasscodeInputView, currentFocusIndex: Int, nextFocusIndex: Int) {
            AppLogger.tag("PasscodeInputView").debug("requestFocusIndex called")
            val editTexts = view.getEditTextItems()

            val size = editTexts.size

            if (nextFocusIndex >= 0 && nextFocusIndex < size) {
                val currentView = editTexts[currentFocusIndex]
                val nextFocusView = editTexts[nextFocusIndex]
                nextFocusView.requestFocus()
                nextFocusView.isEnabled = true
                ViewUtils.showKeyboard(nextFocusView)
                currentView.isEnabled = false
            }
        }
    }

    init {
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val root = layoutInflater.inflate(R.layout.passcode_input_layout, this, true)
        if (null != attrs) {
            val typedArray = context.obtainStyledAttributes(attrs, Styleables.PasscodeInputView)
            // Reads the first styleable attribute as the box count; when it is 0, or attrs is
            // null, NRIC mode stays on.
            this.itemCount = typedArray.getInt(0, 0)
            if (0 != itemCount) {
                nricMode = false
            }
            typedArray.recycle()
        }
        itemHolder = ItemHolder(root, itemCount, nricMode, false)
    }
}
