/*
 * Listens to a radio group and writes true to SphereChoiceViewModel.choiceLiveData when any of the
 * three known buttons is checked.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.widget.RadioGroup
import com.kddi.kdla.jp.R

class SphereChoiceRadioListener(val viewModel: SphereChoiceViewModel) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(rg: RadioGroup, checkedId: Int) {
        // A checked id other than sel1, sel2 or sel3 throws, so each new radio button needs its
        // own branch.
        when (checkedId) {
            R.id.sel1 -> {
                viewModel.choiceLiveData.value = true
            }
            R.id.sel2 -> {
                viewModel.choiceLiveData.value = true
            }
            R.id.sel3 -> {
                viewModel.choiceLiveData.value = true
            }
            else -> throw RuntimeException("Unhandled ID, did you add another choice?")
        }
    }
}
