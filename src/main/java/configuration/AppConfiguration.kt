package configuration

/** The app's configuration (server and build values), under the name the marketing settings take it by. */
typealias AppConfiguration = app.config.AppConfig
