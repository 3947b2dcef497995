package navigation

import android.os.Bundle
import com.alsabex.selfcare.ui.UIController

/**
 * The dashboard host as the help screens call it (SupportFragment casts its activity to it): a
 * screen code opens its screen through UIController.createFragment.
 */
interface ScreenNavigator : UIController {
    fun performAction(code: Int, isRoot: Boolean) {
        createFragment(code, isRoot, null)
    }

    fun performActionWithArgs(code: Int, isRoot: Boolean, args: Bundle?) {
        createFragment(code, isRoot, args)
    }
}
