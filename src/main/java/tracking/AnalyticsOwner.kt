package tracking

/** The discover instrumentation's owner: the content tracker (KoinInstrumentationImplModuleKt builds it with get<ContentTracker>()). */
typealias AnalyticsOwner = app.analytics.content.ContentTracker

/** The discover instrumentation's view scope: the movie details tracker. */
typealias AnalyticsViewScope = app.analytics.content.MovieDetailsTracker
