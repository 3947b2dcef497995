/*
 * ValueHolder created with the Application, holding an enabled flag (default true) and a nullable
 * selectedKey.
 */
package app.viewmodel2

import android.app.Application
import util.values.ValueHolder

class ActionStateViewModel(application: Application) : ValueHolder(application) {
    var enabled: Boolean = true
    var selectedKey: String? = null
}
