package app.callback

import app.accountview.AnalyticsView

/** What receives the server's settings, its badge count and the user's profile: the settings coordinator. */
interface SettingsCallback : AnalyticsView
