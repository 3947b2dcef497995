package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R

/** The card shown in place of events that are still to come; its action asks for them. */
class PlaceholderHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val actionView: View = rootView.findViewById(R.id.ncl_placeholder_layout_action)
}
