/*
 * Click listener built on DebouncedClickListener that holds a badge's TileProgressTracker and the
 * LoyaltyBadgeDelegate that created it.
 */
package com.alsabex.quilt.adapter.cadapters

import com.alsabex.quilt.repo.model.components.TileProgressTracker
import com.alsabex.quilt.utils.DebouncedClickListener

class TileClickListener(
    val tracker: TileProgressTracker,
    val owner: LoyaltyBadgeDelegate
) : DebouncedClickListener()
