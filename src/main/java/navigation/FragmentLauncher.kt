package navigation

import android.os.Bundle
import com.alsabex.selfcare.ui.UIController

/**
 * The dashboard host as the survey dialogs call it (NpsStartDialog casts its activity to it): an
 * event's screen code opens its screen through UIController.createFragment.
 */
interface FragmentLauncher : UIController {
    fun onEvent(code: Int, isRoot: Boolean, args: Bundle?) {
        createFragment(code, isRoot, args)
    }
}
