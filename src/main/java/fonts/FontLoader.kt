package fonts

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** Loads the app's font and drawable resources through ResourcesCompat. */
object FontLoader {

    /** The font resource [fontRes]; the default typeface where the font can't be had. */
    @JvmStatic
    fun load(fontRes: Int, context: Context): Typeface = ResourcesCompat.getFont(context, fontRes) ?: Typeface.DEFAULT

    @JvmStatic
    fun getFont(fontRes: Int, context: Context): Typeface = load(fontRes, context)

    @JvmStatic
    fun getDrawable(resources: Resources, drawableRes: Int): Drawable? = ResourcesCompat.getDrawable(resources, drawableRes, null)
}
