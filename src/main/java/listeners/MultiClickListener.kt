package listeners

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.ui.bills.BillHistoryAdapter
import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.kddi.kdla.jp.R
import tracking.ClickTracker

/**
 * A click listener shared by several screens; [caseId] picks what the click does with [target].
 */
class MultiClickListener(private val caseId: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseId) {
            // The bills' "view more" row: the whole bill history opens on its own screen.
            2 -> {
                val adapter = target as BillHistoryAdapter
                ClickTracker.trackClick(v)
                val history = IntlBillHistory.Companion.Factory.newInstance(bundleOf("bill_history" to ArrayList(adapter.bills)))
                (adapter.context as FragmentActivity).supportFragmentManager.beginTransaction()
                    .add(R.id.root_container, history, history.getScreenTag())
                    .addToBackStack(history.getScreenTag())
                    .commit()
            }
        }
    }
}
