/*
 * Inflates circles_first_fragment and keeps its root, list and purchase button together. A caller
 * gets all three from one inflate call, and getRoot hands back the view to show.
 */
package com.kddi.kdla.jp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kddi.kdla.jp.R

/** The views of circles_first_fragment: the golden-circle list and its purchase button. */
class CirclesFirstFragmentBinding private constructor(
    private val rootView: LinearLayout,
    val circlesFirstFragmentList: RecyclerView,
    val circlesFirstFragmentPurchase: Button
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CirclesFirstFragmentBinding {
            // With attachToParent true, inflate returns the parent rather than the layout's root.
            // So the LinearLayout cast needs false, or a parent that is itself a LinearLayout.
            val root = inflater.inflate(R.layout.circles_first_fragment, parent, attachToParent)
            return CirclesFirstFragmentBinding(
                root as LinearLayout,
                root.findViewById(R.id.circles_first_fragment_list),
                root.findViewById(R.id.circles_first_fragment_purchase)
            )
        }
    }
}
