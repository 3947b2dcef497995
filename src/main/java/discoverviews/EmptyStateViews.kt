package discoverviews

import android.view.View

/** A row that shows either its content or, for an empty list, its empty view. */
interface EmptyStateViews {
    val emptyView: View
    val contentView: View
}
