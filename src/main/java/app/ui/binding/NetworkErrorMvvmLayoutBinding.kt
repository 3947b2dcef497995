/*
 * Looks up the error image and three texts once, at construction, and exposes them as Java fields.
 * It binds no data, so every bind hook is empty.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.kddi.kdla.jp.R

/** Binds network_error_mvvm_layout: the error image and texts of an MVVM screen. */
class NetworkErrorMvvmLayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val errorLayout: View = root
    /**
     * Kotlin checks these platform-typed lookups, so a missing id throws NullPointerException
     * during construction.
     */
    @JvmField val iconImage: ImageView = root.findViewById(R.id.error_image_view)
    @JvmField val titleText: TextView = root.findViewById(R.id.error_text_view)
    @JvmField val subtitleText: TextView = root.findViewById(R.id.error_text_view_body)
    @JvmField val footerText: TextView = root.findViewById(R.id.error_text_view_footer)

    init {
        // Runs after every view lookup, since property initializers run first in declaration
        // order.
        root.setTag(R.id.dataBinding, this)
    }

    /**
     * Returns true for any id while storing nothing.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = true
    override fun executeBindings() {}
    override fun hasPendingBindings(): Boolean = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
