/*
 * Exposes the Sphere API and user session as public read-only properties.
 */
package app.sphere.paging

import session.UserSession
import app.paging.SphereApi

class SphereDetailViewModel(
        val api: SphereApi,
        val session: UserSession
): android.support.v4.media.c_2()
