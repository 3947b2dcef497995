package app.dashboard

/** A host that opens a dashboard screen by its tag (the main screen). */
interface IDashboardFragmentFactory {
    fun navigateTo(tag: FragmentTag)
}
