/*
 * Builds a vertical LinearLayout of card views, one per integer key, that is added as a header of
 * a ListView. Each key maps to an ItemRenderer in items and to its rendered view in views;
 * insertItem stores the renderer and renderItem creates and appends its view. Enum keys go by
 * ordinal and are appended at the end, while ItemKey keys trigger a full rebuild in ascending key
 * order. setListView attaches the container and then calls the subclass hook onListAttached, and
 * bindData pushes one data model to every stored renderer.
 */
package app.addon.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import app.banner2.BaseCardView
import com.alsabex.selfcare.data.model.BaseDataModel
import com.kddi.kdla.jp.R
import theme.ThemeResources
import java.util.Collections

abstract class ItemListContainer(var context: Context) {

    interface ItemKey {
        fun getKey(): Int
    }

    /**
     * Insertion-ordered; the same keys index views, and a key counts as present even when its
     * renderer is null.
     */
    val items: LinkedHashMap<Int, ItemRenderer?> = LinkedHashMap()
    val views: LinkedHashMap<Int, View> = LinkedHashMap()
    val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val container: LinearLayout = LinearLayout(this.context)
    @JvmField
    var listView: ListView? = null

    init {
        this.container.orientation = LinearLayout.VERTICAL
        // Dividers are drawn only between children, not before the first or after the last.
        this.container.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        this.container.dividerDrawable =
            ThemeResources.getDrawable(this.context, R.drawable.divider_drawable)
    }

    fun insertItem(key: Int, renderer: ItemRenderer?, sort: Boolean) {
        // A key already present is ignored, so the earlier renderer and view stay.
        if (!this.items.containsKey(key)) {
            if (sort) {
                // Rebuild every view in ascending key order
                this.items[key] = renderer
                // Example: stored keys 5 and 1 plus new key 3 give order 1, 3, 5, and each view is
                // created again by its renderer.
                val keys = ArrayList(this.items.keys)
                Collections.sort(keys)
                this.views.clear()
                this.container.removeAllViews()
                for (index in keys) {
                    this.renderItem(index, this.items[index])
                }
            } else {
                // Appended at the container's end whatever the key's value.
                this.items[key] = renderer
                this.renderItem(key, renderer)
            }
        }
    }

    fun addItem(key: ItemKey, renderer: ItemRenderer?) {
        this.insertItem(key.getKey(), renderer, true)
    }

    /** A key that is both an enum and an ItemKey is placed by its ItemKey value, sorted. */
    @JvmName("addEnumKeyItem") // erases to addItem(Enum, ItemRenderer), the enum overload's signature
    fun <K> addItem(key: K, renderer: ItemRenderer?) where K : Enum<*>, K : ItemKey {
        // The cast selects the ItemKey overload, so the key's getKey value, not its ordinal,
        // places the item, with sorting.
        addItem(key as ItemKey, renderer)
    }

    /** A data card: placed by its key, sorted, as addItem does for an ItemKey. */
    fun addDataItem(key: ItemKey, renderer: ItemRenderer?) = addItem(key, renderer)

    fun addItem(key: Enum<*>, renderer: ItemRenderer?) {
        // The ordinal is the key, without sorting; example: an enum's third constant gets key 2
        // and is appended last.
        this.insertItem(key.ordinal, renderer, false)
    }

    /**
     * Does nothing for a null renderer or a key that already has a view.
     */
    fun renderItem(key: Int, renderer: ItemRenderer?) {
        var view: View?
        if (renderer != null && !this.views.containsKey(key)) {
            // Reuse the root view of the stored item's holder when there is one
            var holder: Any? = null
            // The stored item here is normally the renderer passed in, so it is offered its own
            // held view for reuse.
            if (this.items.containsKey(key)) {
                holder = this.items[key]?.getViewHolder()
            }
            try {
                // A null holder or one that is not a BaseCardView.ItemHolder makes this line
                // throw, and the catch resets it so the renderer gets no view to reuse.
                holder = (holder as BaseCardView.ItemHolder?)!!.rootView
            } catch (e: Exception) {
                holder = null
            }

            // listView is passed as the root and is null until setListView runs.
            view = renderer.createView(holder as View?, this.inflater, this.listView)
            if (view != null) {
                this.views[key] = view
            }
            // The view's tag holds its integer key.
            view?.tag = key
            if (view != null) {
                this.container.addView(view)
            }
        }
    }

    /**
     * An enum that also implements ItemKey maps by getKey, as in the sorted addItem path; any
     * other enum maps by its ordinal.
     */
    private fun keyOf(key: Enum<*>): Int = (key as? ItemKey)?.getKey() ?: key.ordinal

    fun hasItem(key: Enum<*>): Boolean {
        return this.items.containsKey(keyOf(key))
    }

    fun getItem(key: Enum<*>): ItemRenderer? {
        return if (this.items.containsKey(keyOf(key))) {
            this.items[keyOf(key)]
        } else null
    }

    fun removeItem(key: Enum<*>) {
        this.removeItem(keyOf(key))
    }

    /**
     * Drops the renderer and, if it was rendered, removes its view from the container; an unknown
     * key does nothing.
     */
    fun removeItem(k: Int) {
        var renderer: ItemRenderer? = null
        if (this.items.containsKey(k)) {
            this.items.remove(k)
            if (this.views.containsKey(k)) {
                val view = this.views[k]
                if (view != null) {
                    if (this.items.containsKey(k)) {
                        renderer = this.items[k]
                    }
                    this.container.removeView(view)
                }
                this.views.remove(k)
            }
        }
    }

    /**
     * The container becomes a header of the list before the onListAttached hook runs; a null list
     * skips only the header step.
     */
    fun setListView(listView: ListView?) {
        this.listView = listView
        listView?.addHeaderView(this.container)
        this.onListAttached()
    }

    abstract fun onListAttached()

    open fun bindData(data: BaseDataModel?) {
        // A null renderer, which insertItem can store, makes the !! throw.
        for (renderer in this.items.values) {
            renderer!!.bindData(data)
        }
    }
}
