package sphere

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.ActionListener
import app.velrivel.adapter.TileComponentAdapter
import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse

/**
 * The secondary SIM home's dashboard: the components of the page it is given as "quilt_response"
 * (the user's SIMs), in order, drawn by the tile adapter; their actions go to the host activity.
 */
class SphereDashboardFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = requireArguments().getSerializable("quilt_response") as QuiltResponse
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = TileComponentAdapter(requireActivity() as ActionListener).apply {
                components = page.widgets.flatMap { it.components.orEmpty() }
            }
        }
    }
}
