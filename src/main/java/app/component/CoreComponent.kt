package app.component

/** The Koin type of the background components (components.AppComponents). */
typealias CoreComponent = components.AppComponents
