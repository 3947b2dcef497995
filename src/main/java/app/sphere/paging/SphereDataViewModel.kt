package app.sphere.paging

import session.UserSession
import app.paging.SphereApi
import spheremodel.Preference
import app.sphere.SecurityCodeRequest
import ws.o_2

class SphereDataViewModel(
    private val repository: SphereApi,
    private val session: UserSession
): android.support.v4.media.c_2(0) {
    /**
     * Sends only the preference's security code to updatePreferences for the session's user id.
     */
    fun fetchCards(preference: Preference): o_2<Preference> {
        val securityCode = SecurityCodeRequest(preference.securityCode)
        return repository.updatePreferences(session.userId, securityCode)
    }
}
