// Shrunk names of RecyclerView's snap helpers, joined to the real classes.
package androidx.recyclerview.widget

typealias d0_2 = SnapHelper
typealias x_2 = PagerSnapHelper
