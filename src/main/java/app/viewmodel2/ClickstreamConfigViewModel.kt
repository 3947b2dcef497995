/*
 * ValueHolder created with the Application, holding clickstream settings: debug and force flags
 * off by default, country code sg and a default endpoint URL.
 */
package app.viewmodel2

import android.app.Application
import util.values.ValueHolder

class ClickstreamConfigViewModel(application: Application) : ValueHolder(application) {

    var debugEnabled: Boolean = false
    var forceEnabled: Boolean = false
    var countryCode: String = "sg"
    var clickstreamUrl: String = "https://clickstream.example"
}
