/*
 * Shows a bottom sheet for buying or unsubscribing a discount add-on. bindContent fills the fixed
 * text once and may show a horizontal list of bundle products. Each pick in that list reruns
 * bindAddon, which redraws the price, consent checkboxes, CTA and auto-recharge toggle for the
 * chosen product. Because bindAddon can run many times, it reuses one inflated consent layout and
 * resets checkboxes on each pass. consentCount and autoRechargeEnabled are mutable state shared
 * with the listeners. The CTA is enabled only while consentCount is zero.
 */
package com.alsabex.selfcare.v2.dialogs

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.BoostBottomSheetDialog
import app.ui.boost.BoostBundleAdapter
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.quilt.adapter.cadapters.ComponentClickListener
import com.alsabex.quilt.adapter.cadapters.DataClickListener
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.main.DashboardActionForwarder
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import androidx.viewbinding.ViewBindings
import com.kddi.kdla.jp.R
import databinding.BoostDialogBinding
import databinding.ConsentBinding
import com.alsabex.selfcare.discover.dailypack.ViewClickDispatcher
import app.dispatch2.ActionListener
import app.user.UserPreferences
import session.UserSession

class ProductPopupBottomSheetDialog(
    context: MainActivity,
    navigator: DashboardActionForwarder,
    private val addon: DiscountAddon,
    internal val viewModel: DashBoardApiViewModel,
    internal val shopVM: EntertainerViewModel,
    internal val loginPreference: UserSession,
    internal val userPreferences: UserPreferences,

    ) : BoostBottomSheetDialog(context) {

    /**
     * The navigator is exposed to the click listeners as an ActionListener.
     */
    internal val mainNavigator: ActionListener = navigator

    /**
     * inflate() is called only for the first addon that has terms; later binds reuse this binding.
     */
    private var consentLayout: ConsentBinding? = null
    /**
     * Set to the number of terms items on each bind. updateConfirmButton keeps the CTA disabled
     * whenever this is not zero.
     */
    internal var consentCount = 0

    /**
     * Starts true and then holds isOn from the last bound addon that had an autoRecharge block.
     */
    internal var autoRechargeEnabled = true

    override fun bindContent(binding: BoostDialogBinding) {

        // The view is tracked for the parent addon only, not for bundle picks.
        ClevertapUtils.trackView(addon)

        binding.dialogTitle.text = addon.popupTitle
        // The subtitle is shown only when it is non-null and non-empty.
        addon.popupSubTitle?.let {
            if (it.isNotEmpty()) {
                binding.dialogSubtitle.apply {
                    visibility = View.VISIBLE
                    text = addon.popupSubTitle
                }
            }
        }
        binding.dialogDescription.text = addon.popupDescription

        // The label falls back to the learn_more string when the title is null, and it is
        // underlined through the paint flag.
        addon.learnMore?.let {
            binding.dialogLearnMore.apply {
                text = it.title ?: context.resources.getString(R.string.learn_more)
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener(ComponentClickListener(this@ProductPopupBottomSheetDialog, 5, it))
                visibility = View.VISIBLE
            }
        }

        // Only an exact "unsubscribe" action switches the CTA to the error colour.
        val isUnsubscribe = addon.productAction == "unsubscribe"
        binding.dialogCta.apply {
            setBackgroundColor(if (isUnsubscribe) ContextCompat.getColor(context, R.color.uiErr) else ContextCompat.getColor(context, R.color.proswipebtn_default_bg_color))
        }

        // Check for bundle products
        val bp = addon.bundleProducts
        // The bundle list is built only when bundleProducts is non-null.
        if (bp != null) {
            val price = addon.price
            binding.dialogProductValue.apply {
                text = price
                visibility = View.VISIBLE
            }
            // Bind bundle layout; a missing child view fails like generated view binding
            val bundleLayout = binding.clBundles.inflate()
            // The title and divider lookups only check that those views exist; their results are
            // not used.
            val recycler = ViewBindings.findChildViewById<RecyclerView>(bundleLayout, R.id.recycler)
                ?: throw NullPointerException("Missing required view with ID: " + bundleLayout.resources.getResourceName(R.id.recycler))
            ViewBindings.findChildViewById<TextView>(bundleLayout, R.id.tv_bundle_title)
                ?: throw NullPointerException("Missing required view with ID: " + bundleLayout.resources.getResourceName(R.id.tv_bundle_title))
            ViewBindings.findChildViewById<View>(bundleLayout, R.id.v_divider)
                ?: throw NullPointerException("Missing required view with ID: " + bundleLayout.resources.getResourceName(R.id.v_divider))

            bundleLayout.visibility = View.VISIBLE
            recycler.apply {
                val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                layoutManager = lm
                isNestedScrollingEnabled = false
                // A null pick rebinds the parent addon and any other pick rebinds with the picked
                // product. Either way, price, consents, CTA and auto-recharge follow the
                // selection.
                adapter = BoostBundleAdapter(bp) { picked ->
                    if (picked == null) {
                        bindAddon(addon)
                    } else {
                        bindAddon(picked)
                    }
                }
            }
        }
        // Initial bind with the parent addon, so the sheet is filled before any bundle pick.
        bindAddon(addon)

        // orEmpty turns a null footer into "", so the disclaimer appears only for non-empty text.
        addon.popupFooter.orEmpty().let {
            if (it.isNotEmpty()) {
                binding.dialogDisclaimer.apply {
                    visibility = View.VISIBLE
                    text = addon.popupFooter
                }
            }
        }

        binding.dismissBtn.setOnClickListener(ViewClickDispatcher(11, this))
    }

    internal fun updateConfirmButton(addon: DiscountAddon) {
        // For example, an addon with two terms and an enabled button sets consentCount to 2, so
        // the CTA is disabled until the count returns to 0. A missing button counts as enabled
        // here.
        val enableButton = consentCount == 0 && (addon.button?.isEnabled ?: true)
        binding.dialogCta.isEnabled = enableButton
    }

    private fun bindAddon(addon: DiscountAddon) {
        binding.costContainer.apply {
            val price = addon.price
            // The cost row is hidden when price is null or empty, even if totalAmount is set.
            visibility = if (price.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        // Falls back to price when totalAmount is null.
        val totalAmount = addon.totalAmount ?: addon.price
        binding.dialogTotalCost.text = totalAmount

        // Add consent status
        addon.button?.let {
            addon.termsAndConditions?.let { consentItems ->
                if (consentLayout == null) {
                    // Inflates the consent layout only once, since later calls find consentLayout
                    // already set.
                    consentLayout = ConsentBinding.bind(binding.llConsent.inflate())
                }
                consentCount = consentItems.size
                updateConfirmButton(addon)

                // The layout is read as pairs of views: a CheckBox at child 2*index followed by
                // its TextView. For example, the second item uses children 2 and 3.
                var index = 0
                // Use root layout to access CheckBox and TextView instead.
                for (item in consentItems) {
                    consentLayout?.let {
                        val root = it.root
                        val checkview = root.getChildAt(index * 2) as CheckBox
                        // The listener is attached before the box is unchecked. A box left checked
                        // by an earlier bind therefore fires the new listener when it is reset.
                        checkview.setOnCheckedChangeListener(
                            ToggleCheckedListener(
                                this,
                                addon,
                                0
                            )
                        )
                        checkview.isChecked = false
                        checkview.isVisible = true

                        val text = root.getChildAt(index * 2 + 1) as TextView
                        // Items with an action become clickable, with the whole title underlined;
                        // other items show the plain title.
                        val spanText: CharSequence = if (item.action != null) {
                            text.setOnClickListener(
                                DataClickListener(
                                    this,
                                    6,
                                    item
                                )
                            )
                            val builder = SpannableStringBuilder(item.title)
                            builder.setSpan(
                                UnderlineSpan(),
                                0,
                                item.title.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            builder
                        } else item.title
                        text.text = spanText
                        text.isVisible = true
                        root.isVisible = true
                    }
                    index++
                }
            }
                ?: run {
                    // With no terms, the consent area is hidden and the count is zeroed, so the
                    // CTA depends only on the button's own isEnabled.
                    consentLayout?.root?.isVisible = false
                    consentCount = 0
                    updateConfirmButton(addon)
                }

            binding.dialogCta.apply {
                // Set Text here

                addon.button?.let { all ->
                    setText("${all.title}")
                }
                // Replaces any swipe listener from an earlier bind, so a purchase uses the
                // currently bound addon.
                onSwipeListener = PurchaseSwipeListener(addon, this@ProductPopupBottomSheetDialog)
            }

            consentLayout?.let {
                val root = it.root
                // Determine consent CB to be hidden
                val presetCount = (root.childCount - 1) / 2
                val removeCount = presetCount - consentCount
                // When consentCount exceeds presetCount, removeCount is negative and the loop does
                // not run.
                if (removeCount != 0) {
                    for (i in 0 until removeCount) {
                        val checkvisible = (root.childCount - 1 - (i * 2)) - 1
                        root.getChildAt(checkvisible).isVisible = false
                        root.getChildAt(checkvisible - 1).isVisible = false
                    }
                }
            }
        }
        // The CTA is shown only when the addon has a button.
        binding.dialogCta.isVisible = addon.button != null

        val recharge = addon.autoRecharge
        recharge?.let {
            binding.arToggleContainer.isVisible = true
            binding.tvTitle.text = it.desc ?: ""
            autoRechargeEnabled = it.isOn
            binding.arToggle.apply {
                isChecked = autoRechargeEnabled
                // Uses a touch listener rather than a check listener. It receives the toggle, the
                // autoRecharge data and the addon.
                setOnTouchListener(
                    AutoRechargeTouchListener(
                        this@ProductPopupBottomSheetDialog,
                        this,
                        it,
                        addon
                    )
                )
            }
        }
        // Hides the toggle row when the newly bound addon has no autoRecharge, clearing what an
        // earlier pick showed.
        if (recharge == null) binding.arToggleContainer.isVisible = false
    }
}
