/*
 * ValueHolder created with the Application, holding a nullable userKey and sessionId, both null
 * until set.
 */
package app.viewmodel2

import android.app.Application
import util.values.ValueHolder

class StringStateViewModel(application: Application) : ValueHolder(application) {
    var userKey: String? = null
    var sessionId: String? = null
}
