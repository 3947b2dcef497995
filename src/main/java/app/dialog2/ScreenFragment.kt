package app.dialog2

/** A screen shown as a sheet, which the merged click listener (ClickDispatcher 0) dismisses. */
interface ScreenFragment {
    fun dismissSheet()
}
