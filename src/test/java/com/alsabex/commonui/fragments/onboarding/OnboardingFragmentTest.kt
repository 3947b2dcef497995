/*
 * Tests OnboardingFragment's slide switching and its finish callback without the backend. A Host
 * fragment implementing OnboardingListener shows the tutorial in its child fragment manager. The
 * arguments carry the main slides under "x-items" and the skip slides under "x-skip". Skip swaps
 * the adapter to the skip list, and a Back action on a skip slide restores the main list. A Next
 * action on the last main slide calls onOnboardingFinished on the host.
 */
package com.alsabex.commonui.fragments.onboarding

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.commonui.fragments.onboarding.data.TutorialSlide
import com.alsabex.commonui.fragments.onboarding.data.TutorialSlide.Action
import com.kddi.kdla.jp.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingFragmentTest {

    /**
     * The tutorial is shown in this fragment's child manager, and the test expects the finish
     * callback to land here.
     */
    class Host : Fragment(), OnboardingFragment.OnboardingListener {
        var finished = false
        override fun onOnboardingFinished() { finished = true }
    }

    // The slides' animations come from the server, here a test server with a blank animation.
    private val server = MockWebServer().apply {
        // Every request, whatever its path, gets the same blank animation, so slide URLs built
        // from titles need no per-path setup.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setBody("{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,\"h\":10,\"layers\":[]}")
        }
    }

    private fun slide(title: String, actions: Map<String, Action>) =
        TutorialSlide(0, title, "text", server.url("/$title.json").toString(), actions, false)

    /**
     * Twenty rounds of idling the main looper with 50 ms sleeps, about one second in all, let work
     * posted from other threads reach the main thread before views are read.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun skipShowsTheSkipSlidesBackReturnsAndTheLastButtonFinishes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val tutorial = OnboardingFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("x-items", arrayListOf(
                    slide("Welcome", mapOf("skip" to Action.Skip("Skip"))),
                    slide("Your plan", mapOf("primary" to Action.Next("Done")))))
                putParcelableArrayList("x-skip", arrayListOf(
                    slide("Sure?", mapOf("primary" to Action.Next("Yes"), "secondary" to Action.Back("Back")))))
            }
        }
        tutorial.show(host.childFragmentManager, "tutorial")
        host.childFragmentManager.executePendingTransactions()
        settle()
        val root = tutorial.requireView()
        // Before any click, the adapter holds the "x-items" slides in order.
        assertEquals(listOf("Welcome", "Your plan"), tutorial.adapter.slides.map { it.title })

        root.findViewById<TextView>(R.id.tvSkip).performClick()
        assertEquals(listOf("Sure?"), tutorial.adapter.slides.map { it.title })

        // The pager's first child is its inner RecyclerView. Position 0 is the only skip slide,
        // and its holder is looked up only after a settle, once it has been laid out.
        val page = { (tutorial.vpContent.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView }
        settle()
        page().findViewById<TextView>(R.id.btnNeg).performClick()
        assertEquals(listOf("Welcome", "Your plan"), tutorial.adapter.slides.map { it.title })

        // Calls the adapter with the Next action directly instead of clicking; on the last main
        // slide, Next finishes the tutorial.
        tutorial.adapter.onItemClick(Action.Next("Done"))
        assertTrue(host.finished)
        server.shutdown()
    }
}
