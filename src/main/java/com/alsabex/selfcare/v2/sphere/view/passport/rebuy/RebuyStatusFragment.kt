/*
 * Shows the outcome of a passport rebuy as either a success or a failure screen, chosen by the
 * boolean "x-status" argument, and hands the user's choice back to its target fragment through
 * onActivityResult. The view model is looked up with the parent fragment as owner, so it is the
 * parent's instance, and it is marked loaded as soon as the content binds. Both branches use the
 * same five views, so each branch sets every view's visibility, text and click listener itself.
 * Result code 16 asks the host to reload, while the success screen's secondary link sends
 * RESULT_CANCELED.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import android.app.Activity.RESULT_CANCELED
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.kddi.kdla.jp.R
import dateutil.DateFormatUtils
import insurance.tracking.AnalyticsTracker
import java.time.ZonedDateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RebuyStatusFragment : SphereArcedMVVMFragment() {

    /**
     * Resolved with the parent as owner, so requireParentFragment throws if this fragment is not
     * nested, and children of the same parent that do the same share one instance.
     */
    private val mViewModel: SpherePassportRebuyViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private val analyticsTracker: AnalyticsTracker by inject()

    private lateinit var ivIcon: ImageView
    private lateinit var tvTimestamp: TextView
    private lateinit var tvMessage: TextView
    private lateinit var btnPrimary: Button
    private lateinit var tvSecondary: TextView

    override fun getInitialMessage() = "RebuyStatusFrag"

    override fun getViewModel(): BaseViewModel<*> = mViewModel

    override fun getContentLayoutRes() = R.layout.fragment_sphere_rebuy_status

    override fun bindContent(contentView: View, savedInstanceState: Bundle?) {
        analyticsTracker.trackScreenView()
        mViewModel.hasLoaded.value = true
        // Both checks throw IllegalStateException; the second needs a non-null arguments bundle
        // that contains the key, whatever its value.
        checkNotNull(parentFragment) { "Expecting a parent, found none" }
        check(arguments != null && requireArguments().containsKey("x-status")) { "Expecting x-status arg" }

        applyArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)

        ivIcon = contentView.findViewById(R.id.ivIcon)
        tvTimestamp = contentView.findViewById(R.id.tvTimestamp)
        tvMessage = contentView.findViewById(R.id.tvMessage)
        btnPrimary = contentView.findViewById(R.id.btnPrimary)
        tvSecondary = contentView.findViewById(R.id.tvSecondary)
        // True selects the success screen; false, or a value that is not a boolean, selects the
        // failure screen.
        if (requireArguments().getBoolean("x-status")) {
            setConfettiVisible(true)
            setArcTitleRes(R.string.sphere_passport_rebuy_success_title)

            ImageLoader.with(this)
                .load(R.drawable.ic_tick)
                .into(ivIcon)

            // The timestamp appears only on the failure screen.
            tvTimestamp.visibility = View.GONE
            tvMessage.setText(R.string.sphere_passport_rebuy_success_msg)

            btnPrimary.setText(R.string.sphere_passport_rebuy_btn_success)
            tvSecondary.visibility = View.VISIBLE
            tvSecondary.setText(R.string.sphere_passport_rebuy_success_back)

            // Result code 16 makes the host reload
            btnPrimary.setOnClickListener {
                targetFragment!!.onActivityResult(
                    getTargetRequestCode(), 16, null
                )
            }
            // The host passes any code other than 16 on to its own target, so a cancel here
            // reaches that target unchanged.
            tvSecondary.setOnClickListener {
                targetFragment!!.onActivityResult(
                    getTargetRequestCode(), RESULT_CANCELED, null
                )
            }
        } else {
            setConfettiVisible(false)
            setArcTitleRes(R.string.sphere_passport_rebuy_fail_title)

            ImageLoader.with(this)
                .load(R.drawable.ic_failed)
                .into(ivIcon)

            tvTimestamp.visibility = View.VISIBLE
            // Stamped with the current time whenever the view binds, so a recreated view shows a
            // later time than the failure itself.
            tvTimestamp.text = DateFormatUtils.format(ZonedDateTime.now(), "d MMM, h.mma")
            tvMessage.setText(R.string.sphere_passport_rebuy_fail_msg)

            btnPrimary.setText(R.string.sphere_passport_rebuy_btn_failed)
            tvSecondary.visibility = View.GONE

            // The failure screen has only the primary button; sending 16 makes the host fetch
            // order details again, which acts as a retry.
            btnPrimary.setOnClickListener {
                targetFragment!!.onActivityResult(
                    getTargetRequestCode(), 16, null
                )
            }
        }
    }

    /**
     * Same string as getInitialMessage and TAG.
     */
    override fun getScreenTag(): String? = "RebuyStatusFrag"

    companion object {
        const val TAG = "RebuyStatusFrag"
    }
}
