package com.alsabex.quilt.adapter.wadapters

/** Told when a quilt section expands or collapses (the expandable widgets implement it). */
interface SectionExpanderListener {
    fun onToggle(expanded: Boolean, animated: Boolean)
}
