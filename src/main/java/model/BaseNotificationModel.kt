package model

/** A notification as the tooltip queue hands it to the notifier (DataUnitInfo). */
typealias BaseNotificationModel = app.dashboard.state.DataUnitInfo
