package refresh

import uirefresh.UiRefreshEvents

/**
 * Asks the main screen to rebuild its menu and reload the dashboard, through the UI-refresh
 * listeners.
 */
class RefreshController(private val events: UiRefreshEvents) {
    fun refresh() = events.notifyUiRefreshRequired()
}
