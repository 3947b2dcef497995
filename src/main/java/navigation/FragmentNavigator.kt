package navigation

/** The host that opens screens by code, under the name the profile screen knows it by. */
typealias FragmentNavigator = app.ui.FragmentFactory
