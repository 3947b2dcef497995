/*
 * Serves as the base of every menu row, where identity is the itemId within one concrete class.
 * That identity lets the adapter detect duplicates and use the id as the row id.
 */
package menu2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.ui.adapter.menu.MenuEnum

abstract class MenuItem2(val itemId: Int) {

    var listener: MenuListener? = null

    abstract val type: MenuEnum

    abstract fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View

    open val isEnabled: Boolean
        get() = true

    /**
     * Two items are equal only when they share the same runtime class and the same itemId.
     * hashCode returns itemId, which keeps it consistent with equals.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val otherMenuItem = other as MenuItem2?

        return itemId == otherMenuItem!!.itemId
    }

    final override fun hashCode(): Int {
        return itemId
    }

    interface CheckState {
        val isChecked: Boolean
        fun setChecked(checked: Boolean)
        val isDisabled: Boolean
    }

    interface MenuListener {
        fun onMenuClick(itemId: Int)
        fun onMenuLongClick(itemId: Int): Boolean
    }
}
