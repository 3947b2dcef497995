package app.tasks2

/** The discover landing presenter under the name the merged tasks cast their payload to. */
typealias DiscoverLandingPresenter = com.alsabex.selfcare.discover.landing.NCLDiscoverLandingPresenter
