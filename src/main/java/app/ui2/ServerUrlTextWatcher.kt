/*
 * On every edit, sets the typed text as the base URL, applies it to the option view, and commits
 * it under the setting_server_url preference key.
 */
package app.ui2

import android.text.Editable
import com.alsabex.selfcare.ui.widget.ServerOptionView
import app.ui.SimpleTextWatcher

class ServerUrlTextWatcher(private val serverOptionView: ServerOptionView) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        val newEndpoint = s.toString()
        serverOptionView.serverUrls.value.setBaseUrl(null, newEndpoint)
        ServerOptionView.applyServerUrl(serverOptionView, newEndpoint)

        serverOptionView.preferences.value.commitString("setting_server_url", newEndpoint, false)
    }
}
