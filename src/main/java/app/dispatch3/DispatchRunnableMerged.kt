// The branch the shrinker merged into app.dispatch3.DispatchRunnable from AndroidX profile
// installer's internals (writing the profile with its executor and diagnostics). Left out of the
// build (README); the other branches stay in DispatchRunnable.kt.
package app.dispatch3

import android.content.Context
import android.view.View
import androidx.profileinstaller.c_2
import app.tasks2.DiscoverLandingPresenter
import com.alsabex.selfcare.ui.fragment.BasePlanUpgradeFragment
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import java.util.Collections

// Runs one of several actions on the given target, selected by type.
class DispatchRunnable(@JvmField val type:Int, @JvmField val target:Any):Runnable{
    override fun run() {
        when(type){
            0->{
                val callback = ArticleReminderFinishCallback()
                val defaultValue = c_2.a
                c_2.b(target as Context,callback,defaultValue,false)
            }
            1-> {
                (target as DiscoverLandingPresenter).javaClass
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            2->{
                val b = target as BasePlanUpgradeFragment
                b.progressView.visibility = View.VISIBLE
                // upgrade picks which presenter call receives planNameType; the progress view is
                // shown in both cases.
                if (b.upgrade) {
                    b.presenter.showNickname(b.planNameType)
                } else {
                    b.presenter.showEmail(b.planNameType)
                }
            }
            else->{
                // Every type other than 0, 1 or 2 expects a LegacyDashboardActivity and finishes
                // it.
                val baseActivity = target as LegacyDashboardActivity
                baseActivity.finish()
            }
        }
    }
}
