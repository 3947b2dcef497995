package app.ui

import androidx.fragment.app.Fragment
import com.alsabex.selfcare.ui.UIController

/**
 * The activity that hosts the travel-card passport screens: it shows the next screen (or one by
 * its screen code, as the dashboard host does), or closes the flow.
 */
interface ScreenHost : UIController {
    fun moveTo(fragment: Fragment)
    fun finish()
}
