/*
 * A stepper view that inflates custom_counter with minus, value and plus children and moves
 * currentIndex through entries, showing the selected entry's toString in the value text. Clicks
 * return early until setList supplies entries. setList resets the index to zero and refreshes the
 * buttons but does not write the value text, which first changes on a click. Each click keeps the
 * index within 0 and size - 1, rewrites the text, then calls updateButtons, which subclasses may
 * override.
 */
package app.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kddi.kdla.jp.R

open class CustomCounter<T> : ConstraintLayout {

    var value: TextView?

    var currentIndex = INITIAL_VALUE

    private val minusButton: View?
    private val plusButton: View?

    var entries: List<T> = emptyList()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = View.inflate(context, R.layout.custom_counter, this)
        value = view.findViewById(R.id.value)
        plusButton = view.findViewById<View>(R.id.plus).apply {
            setOnClickListener {
                // Before setList there is no entry to show.
                if (entries.isEmpty()) return@setOnClickListener
                // Steps up only while below the last index; with three entries, index 2 stays at 2
                // and the same entry is written again.
                if (currentIndex < 0 || currentIndex < (entries?.size ?: 0) - 1) {
                    ++currentIndex
                }
                value?.text = entries?.get(currentIndex)?.toString()
                updateButtons(currentIndex)
            }
        }
        minusButton = view.findViewById<View>(R.id.minus).apply {
            setOnClickListener {
                if (entries.isEmpty()) return@setOnClickListener
                if (currentIndex > 0) {
                    --currentIndex
                }
                value?.text = entries?.get(currentIndex)?.toString()
                updateButtons(currentIndex)
            }
        }
    }

    /**
     * Repeats the inflation and click wiring of the two-argument constructor, so a change to one
     * needs the same change here.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val view = View.inflate(context, R.layout.custom_counter, this)
        value = view.findViewById(R.id.value)
        plusButton = view.findViewById<View>(R.id.plus).apply {
            setOnClickListener {
                if (entries.isEmpty()) return@setOnClickListener
                if (currentIndex < 0 || currentIndex < (entries?.size ?: 0) - 1) {
                    ++currentIndex
                }
                value?.text = entries?.get(currentIndex)?.toString()
                updateButtons(currentIndex)
            }
        }
        minusButton = view.findViewById<View>(R.id.minus).apply {
            setOnClickListener {
                if (entries.isEmpty()) return@setOnClickListener
                if (currentIndex > 0) {
                    --currentIndex
                }
                value?.text = entries?.get(currentIndex)?.toString()
                updateButtons(currentIndex)
            }
        }
    }

    fun setList(list: List<T>) {
        entries = list
        // updateButtons reads its parameter rather than currentIndex, so it already works with
        // index 0 before the assignment below.
        updateButtons(INITIAL_VALUE)
        currentIndex = INITIAL_VALUE
    }

    open fun updateButtons(index: Int) {
        var enabled = index > 0
        minusButton?.isEnabled = enabled
        minusButton?.alpha = if (enabled) 1.0f else 0.3f
        // Plus is enabled only below the last index: with one entry the test is 0 < 0, which is
        // false, so both buttons dim to 0.3 alpha.
        enabled = index < entries.size - 1
        plusButton?.isEnabled = enabled
        plusButton?.alpha = if (enabled) 1.0f else 0.3f
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}
