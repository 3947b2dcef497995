/*
 * Abstract base fragment that keeps a refresh flag, an optional selected filter and an adapter
 * field.
 */
package app.addon.list

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.ui.fragment.ResultForwardingFragment

abstract class BaseListFragment : ResultForwardingFragment() {

    var isRefreshing: Boolean = false
    lateinit var adapter: MinDelayTimer
    var selectedFilter: HomeLayoutHolder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaced on every view creation; since adapter is lateinit, reading it before the first
        // onViewCreated throws.
        adapter = MinDelayTimer()
    }

}
