package locator

import android.content.Context
import com.alsabex.selfcare.AmApplication

/**
 * Stand-in for Firebase's component registry (FirebaseApp.getInstance().get(type)) under the
 * shrunk name the marketing settings call: builds the asked component over the application.
 */
class AddonTileHandler private constructor(private val context: Context) {

    fun <T> get(type: Class<T>): T = type.getConstructor(Context::class.java).newInstance(context)

    companion object {
        @JvmStatic
        fun getInstance() = AddonTileHandler(AmApplication.AppAccessor.getContext())
    }
}
