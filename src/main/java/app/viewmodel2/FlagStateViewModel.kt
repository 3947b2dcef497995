/*
 * ValueHolder created with the Application, holding an enabled flag (default true) and a nullable
 * selectedValue.
 */
package app.viewmodel2

import android.app.Application
import util.values.ValueHolder

class FlagStateViewModel(application: Application) : ValueHolder(application) {
    var enabled: Boolean = true
    var selectedValue: String? = null
}
