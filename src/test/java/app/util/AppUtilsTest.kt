/*
 * Tests two AppUtils helpers under Robolectric. sendDepartmentEvent is checked through a
 * FragmentFactory whose createFragment only records its arguments and returns null, so the tab
 * code, root flag and bundle can be read back. resolveColor is checked three ways against one
 * theme colour resource: with a parsable hex string, an unparsable one and null.
 */
package app.util

import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.ui.FragmentFactory
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's own rules in AppUtils that the support and quilt screens rest on. */
@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    @Test
    fun aDepartmentEventOpensTheSupportScreenWithItsDepartmentAndParents() {
        val opened = mutableListOf<Triple<Int, Boolean, Bundle?>>()
        // Only createFragment records anything. The other methods return null or false, so if the
        // event went through them, opened would stay empty and single() would fail.
        val host = object : FragmentFactory {
            override fun createFragmentForTab(tabId: Int, isRoot: Boolean): BaseFragment? = null
            override fun createFragmentWithSharedElements(tabId: Int, isRoot: Boolean, args: Bundle?,
                sharedElements: Map<String, View>?, transitionName: String?): BaseFragment? = null
            override fun createFragment(tabId: Int, isRoot: Boolean, args: Bundle?): BaseFragment? {
                opened += Triple(tabId, isRoot, args)
                return null
            }
            override fun onNavigate(route: String, bundle: Bundle?) = false
        }
        AppUtils.sendDepartmentEvent(host, parents = listOf("contact_us"))
        // single() throws unless exactly one createFragment call was made.
        val (code, isRoot, args) = opened.single()
        assertEquals(2001, code)
        assertFalse(isRoot)
        assertEquals("General", args!!.getString("department"))
        assertEquals(arrayListOf("contact_us"), args.getStringArrayList("instrumentation_parents"))
        // Tags left unset stay out of the bundle.
        assertFalse(args.containsKey("instrumentation_tags"))
    }

    @Test
    fun aColourThatDoesNotParseFallsBackToTheThemeColour() {
        val context = RuntimeEnvironment.getApplication()
        val view = View(context)
        // The expected fallback is read from the same resource that is passed to resolveColor.
        val theme = context.getColor(R.color.circlesText_02)
        assertEquals(Color.RED, AppUtils.resolveColor(view, "#FF0000", R.color.circlesText_02))
        assertEquals(theme, AppUtils.resolveColor(view, "not a colour", R.color.circlesText_02))
        assertEquals(theme, AppUtils.resolveColor(view, null, R.color.circlesText_02))
    }
}
