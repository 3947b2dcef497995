package app.ui

import android.os.Bundle
import com.alsabex.selfcare.ui.UIController
import com.alsabex.selfcare.ui.fragment.BaseFragment

/**
 * The dashboard host as the ticket and chat-help screens call it (TicketsFragment casts its
 * activity to it): a screen code shows its screen through UIController.createFragment.
 */
interface FragmentContainer : UIController {
    fun showScreen(code: Int, addToBackStack: Boolean, args: Bundle?): BaseFragment? =
        createFragment(code, addToBackStack, args)
}
