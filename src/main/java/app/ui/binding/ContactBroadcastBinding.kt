/*
 * View binding that only holds the views it is given: the loading overlay, the select-all row and
 * checkbox, the search field, a flow layout inside a scroll view, and the details and empty texts.
 */
package app.ui.binding

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.viewbinding.ViewBinding
import com.alsabex.selfcare.ui.custom.FlowLayout
import com.alsabex.selfcare.ui.custom.MaxHeightNestedScrollView
import com.google.android.material.checkbox.MaterialCheckBox

/** The views of fragment_referral_contact_broadcast that the contact broadcast screen uses. */
class ContactBroadcastBinding(
    private val root: LinearLayout,
    val progressBar: RelativeLayout,
    val cbSelectAll: MaterialCheckBox,
    val flowLayout: FlowLayout,
    val referralScrollView: MaxHeightNestedScrollView,
    val rlSelectALl: RelativeLayout,
    val searchView: SearchView,
    val tvBroadcastDetails: TextView,
    val tvBroadcastEmptyView: TextView
) : ViewBinding {

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the root without a
     * cast.
     */
    override fun getRoot(): LinearLayout = root
}
