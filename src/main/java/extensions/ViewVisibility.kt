package extensions

import android.view.View
import app.ui.widget.TextViewUtils

/** Shows the view when [isVisible] is true and hides it (GONE) otherwise, with its scene transition. */
fun View.setViewVisibility(isVisible: Boolean?): Unit = TextViewUtils.setViewVisibility(this, isVisible)
