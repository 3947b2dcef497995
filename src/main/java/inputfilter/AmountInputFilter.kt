package inputfilter

import android.text.InputFilter
import android.text.Spanned

/** Lets an amount field hold only a money amount: digits with at most one point and two decimals. */
class AmountInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        return if (AMOUNT.matches(result)) null else ""
    }

    private companion object {
        val AMOUNT = Regex("\\d*(\\.\\d{0,2})?")
    }
}
