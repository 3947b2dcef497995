package injection

/** The background components as Koin builds them (injection.AppComponents). */
typealias CoreComponentImpl = AppComponents
