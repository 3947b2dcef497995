/*
 * Sends a preference's security code to the Sphere API for the session's user and returns the
 * API's observable of updated preferences.
 */
package app.sphere.paging

import session.UserSession
import app.paging.SphereApi
import app.sphere.Preference2
import app.sphere.SecurityCodeRequest
import io.reactivex.Observable

class SphereDataViewModel(
    private val repository: SphereApi,
    private val session: UserSession
): android.support.v4.media.c_2(0) {
    fun fetchCards(preference: Preference2): Observable<Preference2> {
        val securityCode = SecurityCodeRequest(preference.securityCode)
        return repository.updatePreferences(session.userId, securityCode)
    }
}
