/*
 * Calls each listener's onAnimationEnd directly, with a bare ValueAnimator, on an
 * ExpandableTextView built in code. It then checks the state left behind: the expanded flag, the
 * animating flag, the height limit and the layout height.
 */
package ui.expandable

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alsabex.selfcare.ui.custom.ExpandableTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The animation listeners that the article's "see all" link runs on its expandable text. */
@RunWith(RobolectricTestRunner::class)
class ExpandCollapseListenersTest {

    private fun textView() = ExpandableTextView(RuntimeEnvironment.getApplication()).apply {
        // A fixed 40 px height makes the change to WRAP_CONTENT visible.
        layoutParams = FrameLayout.LayoutParams(100, 40)
        // The view starts as animating, so the tests can see onAnimationEnd clear the flag.
        isAnimating = true
    }

    @Test
    fun expandEndLiftsTheLimitsAndMarksTheTextExpanded() {
        val view = textView()
        // A 40 px cap is set first, so its rise to Int.MAX_VALUE shows that the limit was lifted.
        view.maxHeight = 40
        ExpandAnimatorListener(view).onAnimationEnd(ValueAnimator())
        assertTrue(view.isExpanded)
        assertFalse(view.isAnimating)
        assertEquals(Int.MAX_VALUE, view.maxHeight)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.layoutParams.height)
    }

    @Test
    fun collapseEndMarksTheTextCollapsedAndWrapsItsContent() {
        val view = textView()
        // The view starts expanded, so the collapse end can be seen to clear the flag.
        view.isExpanded = true
        CollapseAnimatorListener(view).onAnimationEnd(ValueAnimator())
        assertFalse(view.isExpanded)
        assertFalse(view.isAnimating)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.layoutParams.height)
    }
}
