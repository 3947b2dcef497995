/*
 * Shows a lock countdown inside the PIN reset flow, counting the time left until the stored
 * expiry. The views are looked up in onViewCreated, which runs before onStart, so the timer text
 * exists when onStart computes the remaining milliseconds, shows them at once and starts a fresh
 * timer. onStop cancels that timer, so each start of the fragment gets one timer and none runs
 * while it is stopped.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import sphere.SphereStore

/**
 * Lock screen of the PIN reset flow. Counts down to [SphereStore.expiryTime]
 * and offers a back button.
 */
class SpherePinResetLockFragment : BaseFragment() {

    private var countDownTimer: CountDownTimer? = null
    private lateinit var tvTimer: TextView
    private lateinit var btnBack: Button
    internal lateinit var navParent: NavParent

    val lockStore by inject<SphereStore>()

    override fun getInitialMessage(): String {
        return "Sphere Pin Reset Lock"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navParent = parentFragment as NavParent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sphere_pin_reset_lock, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Recomputed on every start, so time spent in the background is taken off.
        val remaining = lockStore.expiryTime - System.currentTimeMillis()
        updateCountdown(remaining)
        countDownTimer = LockCountDownTimer(remaining, this).start()
    }

    override fun onStop() {
        countDownTimer?.cancel()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTimer = view.findViewById(R.id.tvTimer)
        btnBack = view.findViewById(R.id.btnBack)

        navParent.showTitle(R.string.sphere_pin_reset_email_sent_title)

        btnBack.setOnClickListener(DispatchClickListener(20, this))
    }

    override fun getScreenTag(): String {
        return "PinResetLockFrag"
    }

    fun updateCountdown(remaining: Long) {
        // Adds one second before dividing; for example 61500 ms gives 62 seconds, shown as 1
        // minute and 2 seconds, and the minute part is kept within 0 to 59.
        val seconds = (remaining + 1000) / 1000
        tvTimer.text = getString(
            R.string.countdown_mins_seconds,
            (seconds % 3600 / 60).toInt(),
            (seconds % 60).toInt()
        )
    }
}
