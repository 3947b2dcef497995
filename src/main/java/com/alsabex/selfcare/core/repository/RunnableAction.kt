/*
 * Bundles three completion actions behind one RxJava Action, chosen by kind. It refreshes a
 * repository cache, dismisses a fragment's progress dialog, or posts a progress state to a view
 * model.
 */
package com.alsabex.selfcare.core.repository

import android.app.Dialog
import com.alsabex.selfcare.ui.fragment.ProfileEditFragment
import com.alsabex.selfcare.v2.usagelogs.viewmodel.UsageLogsViewModel
import io.reactivex.functions.Action

public class RunnableAction(public val kind: Int, public val it: Any?) : Action {
  public override fun run() {
    when (this.kind) {
      0 -> {
        val repository: TelcoRepositoryV4 = this.it as TelcoRepositoryV4
        repository.bonusDataCache.refresh()
      }
      1 -> {
        val fragment: ProfileEditFragment = this.it as ProfileEditFragment
        val progressDialog: Dialog? = fragment.progressDialog
        if (progressDialog != null) progressDialog.dismiss()
      }
      else -> {
        // Any kind other than 0 or 1 lands here, so it must then be a UsageLogsViewModel or the
        // cast throws.
        val viewModel: UsageLogsViewModel = this.it as UsageLogsViewModel
        viewModel.progressState.postValue(4)
      }
    }
  }
}
