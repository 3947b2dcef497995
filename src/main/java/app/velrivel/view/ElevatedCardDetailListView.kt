/*
 * Card view that inflates a layout holding a RecyclerView. On each bind it fills that list with
 * the component's details through a DetailListAdapter.
 */
package app.velrivel.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.ActionListener
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardDetailListComponent
import com.kddi.kdla.jp.R

class ElevatedCardDetailListView(context: Context): FrameLayout(context, null, 0), ComponentView {

    val detail: RecyclerView

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_quilt_component_elevated_card_list, this, true)
        detail = findViewById(R.id.widget_list)
    }

    override fun bind(component: AbsComponent, actionTypeController: ActionListener) {
        // Binding any other component type here throws ClassCastException.
        component as TileElevatedCardDetailListComponent
        // Each bind creates a fresh adapter and layout manager. As a result, no rows or scroll
        // position carry over from the previously bound component.
        val adapter = DetailListAdapter(actionTypeController)
        detail.layoutManager = LinearLayoutManager(context)
        detail.adapter = adapter
        // Null data or null details show an empty list. The explicit notify is needed because
        // assigning details does not redraw the list.
        adapter.details = component.data?.details ?: emptyList()
        adapter.notifyDataSetChanged()
    }
}
