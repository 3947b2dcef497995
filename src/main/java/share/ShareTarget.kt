/*
 * Holds a share destination's label, package and activity class name.
 */
package share

import android.graphics.drawable.Drawable

class ShareTarget(
    val label: String,
    icon: Drawable,
    val packageName: String,
    val className: String
)
