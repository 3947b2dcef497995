/*
 * Checks OneTextBindingImpl on the real data-binding runtime. Built over an inflated layout, it
 * must expose that root as viewMore and leave the root's tag unset. It must also register itself
 * so that DataBindingUtil.getBinding returns it, and start with pending bindings that one
 * executePendingBindings call clears.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.kddi.kdla.jp.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OneTextBindingImplTest {

    /** The app's bindings on the real data-binding runtime: the root view maps, the runtime finds the binding. */
    @Test
    fun bindsTheRootTextAndRegistersWithTheRuntime() {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.layout_bills_view_more, null, false)
        val binding = OneTextBindingImpl(null, root)

        assertSame(root, binding.viewMore)
        assertNull(root.tag)
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(root))
        // This check must come before executePendingBindings, because that call clears the pending
        // flag.
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
        assertTrue(binding.viewMore is TextView)
    }
}
