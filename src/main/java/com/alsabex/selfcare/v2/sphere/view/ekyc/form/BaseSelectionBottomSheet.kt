package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that lists the items handed to it under ITEMS, under its title; the subclass
 * builds the list's adapter and reports the pick to its target fragment.
 */
abstract class BaseSelectionBottomSheet<T : Parcelable> : BottomSheetDialogFragment() {

    @StringRes
    abstract fun getTitleRes(): Int

    abstract fun buildAdapter(items: ArrayList<T>): RecyclerView.Adapter<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val title = TextView(context).apply { setText(getTitleRes()) }
        @Suppress("DEPRECATION")
        val items = arguments?.getParcelableArrayList<T>(ITEMS) ?: arrayListOf()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = buildAdapter(items)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(list)
        }
    }

    companion object {
        const val ITEMS = "items"
    }
}
