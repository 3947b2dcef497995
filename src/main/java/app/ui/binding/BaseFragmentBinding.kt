/*
 * Hand-built binding for base_fragment. Each view is found by id once, while the object is built,
 * and the content and error stubs are wrapped in ViewStubProxy objects that this binding owns.
 * There are no variables, so the binding lifecycle overrides do nothing.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewStubProxy
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.kddi.kdla.jp.R

/**
 * Binds base_fragment, the one layout of the quilt settings screens (MVVMBaseFragmentV3): toolbar,
 * page title, swipe refresh around the content stub, and the error stub.
 */
class BaseFragmentBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    /** The toolbar row: the bar, its title and the subtitle under it. */
    class ToolbarLayout(root: View) {
        @JvmField val toolbar: Toolbar = root.findViewById(R.id.toolbar)
        @JvmField val title: TextView = root.findViewById(R.id.toolbar_title)
        @JvmField val toolbarSubtitle: TextView = root.findViewById(R.id.toolbar_subtitle)
    }

    /** The page title above the content. */
    class TitleLayout(root: View) {
        @JvmField val titleText: TextView = root.findViewById(R.id.title_text)
    }

    @JvmField val toolbarLayout = ToolbarLayout(root)
    @JvmField val titleLayout = TitleLayout(root)
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout)
    @JvmField val contentLayout = ViewStubProxy(root.findViewById(R.id.content_layout))
    @JvmField val errorLayout = ViewStubProxy(root.findViewById(R.id.error_layout))

    /**
     * Tagging the root lets DataBindingUtil.getBinding find this object from its view. The proxies
     * use their containing binding when their stubs inflate.
     */
    init {
        root.setTag(R.id.dataBinding, this)
        contentLayout.setContainingBinding(this)
        errorLayout.setContainingBinding(this)
    }

    /**
     * There are no variables or observed fields, so nothing is stored, pending or rebound.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = true
    override fun executeBindings() {}
    override fun hasPendingBindings(): Boolean = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BaseFragmentBinding {
            // Inflating without attaching returns the new view, not the parent, while the parent's
            // layout params still apply. The view is added by hand only when asked and when parent
            // is non-null.
            val root = inflater.inflate(R.layout.base_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return BaseFragmentBinding(null, root)
        }
    }
}
