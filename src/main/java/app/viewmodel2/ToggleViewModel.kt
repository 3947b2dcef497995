/*
 * ValueHolder created with the Application, holding loading and failed flags, both false
 * initially.
 */
package app.viewmodel2

import android.app.Application
import util.values.ValueHolder

class ToggleViewModel(application: Application) : ValueHolder(application) {
    var loading: Boolean = false
    var failed: Boolean = false
}
