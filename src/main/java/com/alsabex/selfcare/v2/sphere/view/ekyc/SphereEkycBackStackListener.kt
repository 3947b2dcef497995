/*
 * Keeps the parent fragment's section progress view in step with its child back stack, posting a
 * segment update of the entry count plus one, so an empty stack gives 1.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import androidx.fragment.app.FragmentManager
import com.alsabex.commonui.views.SectionProgressView.Companion.postSegmentUpdate

class SphereEkycBackStackListener(private val fragment: SphereEkycFragment): FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        fragment.sectionView?.postSegmentUpdate(fragment.childFragmentManager.backStackEntryCount + 1)
    }
}
