/*
 * Hand-built binding for fragment_base_mvvm. It finds each view by id once and wraps the included
 * toolbar and error layouts in their own bindings, sharing this binding's component. It has no
 * variables, so the binding lifecycle overrides do nothing.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.alsabex.selfcare.ui.widget.SwipeToRefresh
import com.kddi.kdla.jp.R

/** Binds fragment_base_mvvm: the toolbar, banner, loading, error and content frame of MVVM screens. */
class FragmentBaseMvvmBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The included toolbar is wrapped in a ToolbarBinding2 but exposed as ToolbarBinding.
     */
    @JvmField val toolbar: ToolbarBinding = ToolbarBinding2(component, root.findViewById(R.id.toolbar))
    @JvmField val contentContainer: FrameLayout = root.findViewById(R.id.content_container)
    @JvmField val rlOffline: View = root.findViewById(R.id.rlOffline)
    @JvmField val bannerText: TextView = root.findViewById(R.id.fragment_base_layout_banner)
    @JvmField val progressLayout: View = root.findViewById(R.id.progress_layout)
    @JvmField val refreshLayout: SwipeToRefresh = root.findViewById(R.id.refresh_layout)
    @JvmField val errorBinding: NetworkErrorMvvmLayoutBinding =
        NetworkErrorMvvmLayoutBinding(component, root.findViewById(R.id.error_layout))

    init {
        // Lets DataBindingUtil.getBinding find this object from its root view.
        root.setTag(R.id.dataBinding, this)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = true
    override fun executeBindings() {}
    override fun hasPendingBindings(): Boolean = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBaseMvvmBinding {
            // Inflates unattached, so the new view is returned rather than the parent. It is added
            // by hand only when asked and when parent is non-null.
            val root = inflater.inflate(R.layout.fragment_base_mvvm, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentBaseMvvmBinding(null, root)
        }
    }
}
