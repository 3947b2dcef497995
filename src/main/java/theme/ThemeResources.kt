/*
 * Every colour lookup, whichever nested object or name a caller uses, ends in
 * ColorResolver.resolve, and every drawable lookup ends in DrawableLoader.getDrawable, so changing
 * either one changes all their aliases. The permission check and the receiver registration go
 * straight to ContextCompat, and no object here keeps any state.
 */
package theme

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Colours, drawables, permission checks and receivers through ContextCompat. */
object ThemeResources {

    object ColorResolver {
        /**
         * ContextCompat resolves the colour against the context's theme where the platform
         * supports that.
         */
        fun resolve(context: Context, colorRes: Int) = ContextCompat.getColor(context, colorRes)
        fun resolveColor(context: Context, colorRes: Int) = resolve(context, colorRes)
        fun getColor(context: Context, colorRes: Int) = resolve(context, colorRes)
    }

    object ColorLookup {
        fun getColor(context: Context, colorRes: Int) = ColorResolver.resolve(context, colorRes)
    }

    object DrawableLoader {
        fun getDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)
    }

    object DrawableResolver {
        fun resolveDrawable(context: Context, drawableRes: Int) = DrawableLoader.getDrawable(context, drawableRes)
    }

    /** The colours of the app's theme. */
    val theme get() = ThemeColors

    object ThemeColors {
        fun resolveColor(context: Context, colorRes: Int) = ColorResolver.resolve(context, colorRes)
    }

    fun getColor(context: Context, colorRes: Int) = ColorResolver.resolve(context, colorRes)

    fun getDrawable(context: Context, drawableRes: Int) = DrawableLoader.getDrawable(context, drawableRes)

    /**
     * Returns an int, PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, not a boolean.
     */
    fun checkSelfPermission(context: Context, permission: String) = ContextCompat.checkSelfPermission(context, permission)

    /**
     * The scheduler argument is null, so the receiver's callbacks run on the main thread; flags
     * carries the exported or not-exported choice that ContextCompat expects.
     */
    fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, permission: String?, flags: Int) =
        ContextCompat.registerReceiver(context, receiver, filter, permission, null, flags)
}
