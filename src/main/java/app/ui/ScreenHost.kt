package app.ui

import androidx.fragment.app.Fragment

/** The activity that hosts the travel-card passport screens: it shows the next screen, or closes the flow. */
interface ScreenHost {
    fun moveTo(fragment: Fragment)
    fun finish()
}
