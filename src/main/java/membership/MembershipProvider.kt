package membership

import android.content.Context

/**
 * Whether the signed-in user is a Golden Circle member. Nothing in the app sets it elsewhere, so
 * it is a stored flag: preferences "membership", key "is_golden_circle", default false.
 */
class MembershipProvider(context: Context) {

    private val prefs = context.getSharedPreferences("membership", Context.MODE_PRIVATE)

    fun isGoldenCircle(): Boolean = prefs.getBoolean("is_golden_circle", false)
}
