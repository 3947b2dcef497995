/*
 * Stores the Sphere API and user session; it declares no members.
 */
package app.sphere.paging

import session.UserSession
import app.paging.SphereApi

class BaseApiViewModel(
        private val repository: SphereApi,
        private val session: UserSession
): android.support.v4.media.c_2(0)
