/*
 * Lets the user choose the backend URL from an auto-complete list of the four configured URLs. On
 * creation it restores the saved URL, or the production URL if none is saved, then applies it as
 * the base URL, saves it and records its ServerType. Picking an item goes through
 * onServerItemSelected, which does the same three steps for the chosen URL. setServerType stores
 * the type's ordinal, reads it back, and posts the resulting ServerType to the shared
 * selectionListeners.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.dreamplan.ClickActionListener
import com.kddi.kdla.jp.R
import app.config.AppConfig
import device.DeviceIdentifier
import logging.AppLogger
import org.koin.java.KoinJavaComponent
import storage2.ServerSettings
import storage2.SystemPreferences
import app.ui2.ServerOptionClickListener
import app.ui2.ServerUrlTextWatcher
import java.util.function.Consumer

class ServerOptionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    val serverUrls: Lazy<AppConfig> = KoinJavaComponent.inject(AppConfig::class.java)
    val preferences: Lazy<ServerSettings> = KoinJavaComponent.inject(ServerSettings::class.java)
    /**
     * Created on the constructing thread, so listener callbacks run on that thread's looper.
     */
    private val handler = Handler()

    enum class ServerType {
        STAGING,
        PRODUCTION,
        PREPROD,
        PT
    }

    companion object {
        /**
         * Lives on the companion, so it is shared by every instance and holds listeners until they
         * are removed.
         */
        val selectionListeners = ArrayList<Consumer<ServerType>>()

        /**
         * Updates only the stored server type; the base URL and the saved URL string stay
         * unchanged.
         */
        fun applyServerUrl(view: ServerOptionView, s: String) {
            view.setServerType(s)
        }

        private fun notifyListeners(selection: ServerType) {
            selectionListeners.forEach { listener -> listener.accept(selection) }
        }

        fun notifySelectionChanged(selection: ServerType) {
            notifyListeners(selection)
        }

        @JvmStatic
        fun onServerItemSelected(view: ServerOptionView, serverList: List<String>, position: Int) {
            // Applies the base URL first, then records the type, then saves the URL string.
            view.serverUrls.value.setBaseUrl(null, serverList[position])
            view.setServerType(serverList[position])
            view.preferences.value.commitString("setting_server_url",
                    serverList[position], false)
        }
    }

    /**
     * Its filter returns every entry whatever the typed constraint, so the dropdown always lists
     * all four URLs.
     */
    inner class ServerAdapter<T >(context: Context, entries: ArrayList<T>) : ArrayAdapter<T>(context, R.layout.server_option_auto_complete, entries) {
        private val entries = entries
        private val serverFilter = ServerFilter()

        override fun getFilter(): Filter {
            return serverFilter
        }

        inner class ServerFilter : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val filterResults = FilterResults()
                filterResults.values = entries
                filterResults.count = entries.size
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                notifyDataSetChanged()
            }
        }
    }

    private fun setServerType(s: String) {
        val systemPreferences = SystemPreferences(AmApplication.getInstance())

        // The URLs are compared in the order shown, so the first matching branch wins. A URL
        // matching none of them, such as a typed custom one, is stored as STAGING.
        when(s) { 
            serverUrls.value.prodUri -> systemPreferences.putInt(ServerType.PRODUCTION.ordinal, "selected_server")
            serverUrls.value.prprodUri -> systemPreferences.putInt(ServerType.PREPROD.ordinal, "selected_server")
            serverUrls.value.sandboxUri -> systemPreferences.putInt(ServerType.STAGING.ordinal, "selected_server")
            serverUrls.value.ptUri -> systemPreferences.putInt(ServerType.PT.ordinal, "selected_server")
            else -> systemPreferences.putInt(ServerType.STAGING.ordinal, "selected_server")
        }

        val appContext = AmApplication.getInstance()
        val applicationContext = appContext.applicationContext
        // the digest of the device id is computed but not used here
        val deviceIdBytes = DeviceIdentifier.getDeviceUuid(appContext).toByteArray(Charsets.UTF_8)
        EzKryptHasher.digest(deviceIdBytes, DigestAlgorithm.SHA256)
        val sharedPrefs = applicationContext.getSharedPreferences("system", Context.MODE_PRIVATE)
        // Defaults to 0 when the key is missing, which is STAGING's ordinal.
        val selection = sharedPrefs.getInt("selected_server",0)
        val serverTypeNonProduction = selection != ServerType.PRODUCTION.ordinal
        // Turns the ordinal back into a ServerType; an ordinal matching no branch becomes STAGING.
        val serverType = if (serverTypeNonProduction) {
            if (selection == ServerType.STAGING.ordinal) {
                ServerType.STAGING
            } else if (selection == ServerType.PREPROD.ordinal) {
                ServerType.PREPROD
            } else if (selection == ServerType.PT.ordinal) {
                ServerType.PT
            } else {
                ServerType.STAGING
            }
        } else {
            ServerType.PRODUCTION
        }
        // Drops any pending notification, so several calls in quick succession deliver only the
        // last type, 16 ms after that call.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ notifySelectionChanged(serverType) }, 16L)
    }

    init {
        AppLogger.tag("ServerOptionView").debug("initialize called")

        val root = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.server_option_layout, this, true)

        val autoText = root.findViewById<InstantAutoComplete>(R.id.autoTextView)
        val extra = preferences.value.getRawString("setting_server_url")
        // An empty saved string falls back to the production URL.
        val text = if (!extra.isEmpty()) {
            extra
        } else {
            serverUrls.value.prodUri
        }

        serverUrls.value.setBaseUrl(null, text)

        setServerType(text)

        preferences.value.commitString("setting_server_url", text, false)
        autoText.setText(text)

        val deviceId = root.findViewById<TextView>(R.id.server_option_deviceid)
        val pointsLabel = root.findViewById<Button>(R.id.btnSelect)
        deviceId.text = DeviceIdentifier.getDeviceUuid(context)
        val serverList = ArrayList<String>()
        serverList.apply {
            add(serverUrls.value.prodUri)
            add(serverUrls.value.prprodUri)
            add(serverUrls.value.sandboxUri)
            add(serverUrls.value.ptUri)
        }
        val serverAdapter = ServerAdapter(getContext(), serverList)
        pointsLabel.setOnClickListener(ClickActionListener(11, autoText))
        autoText.setOnItemClickListener(ServerOptionClickListener(this, serverList))
        autoText.addTextChangedListener(ServerUrlTextWatcher(this))
        autoText.setAdapter(serverAdapter)
    }
}
