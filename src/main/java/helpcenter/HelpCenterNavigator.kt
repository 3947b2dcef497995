package helpcenter

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.kddi.kdla.jp.R

/** Opens the help centre's screens from a server action. */
object HelpCenterNavigator {

    /** The sections of the help centre's category [categoryId], over the main screen's content. */
    fun openCategory(activity: Activity, categoryId: Long) {
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        manager.beginTransaction()
            .replace(R.id.root_container, SectionsFragment().apply { arguments = bundleOf("category_id" to categoryId) })
            .addToBackStack("SectionsFragment")
            .commit()
    }
}
