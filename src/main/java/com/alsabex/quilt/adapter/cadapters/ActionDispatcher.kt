package com.alsabex.quilt.adapter.cadapters

import app.quilt.QuiltRepository

/** A quilt tile whose tap ActionClickListener (case 0) hands to the page's repository. */
interface ActionDispatcher {
    val repository: QuiltRepository
}
