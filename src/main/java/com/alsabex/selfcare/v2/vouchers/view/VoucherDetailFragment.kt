/*
 * Shows the detail of one voucher, looked up by the "promo_id" argument, through a view model that
 * is shared with the host activity. onViewCreated caches dialog strings, asks the view model for
 * the detail, and observes LiveData for the content and the loading state. It also subscribes to
 * four Rx subjects whose disposables are cleared in onDestroyView. Those events become host
 * callbacks, clipboard copies, error dialogs or a confirmation dialog. Confirming that dialog
 * comes back through onActivityResult with request code 301, which marks the voucher as used.
 */
package com.alsabex.selfcare.v2.vouchers.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import analytics.VoucherAnalytics
import app.util.AppUtils
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SpannableTextFactory
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import com.kddi.kdla.jp.R
import databinding.FragmentVoucherDetailBinding
import dialog.SphereDialogFragment
import app.dispatch2.ActionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import io.reactivex.disposables.CompositeDisposable

class VoucherDetailFragment : BaseFragment() {

    private val viewModel: VouchersViewModel by sharedViewModel()
    private lateinit var binding: FragmentVoucherDetailBinding
    private lateinit var toolbarTitleTextView: TextView
    private val disposables = CompositeDisposable()
    /**
     * Set in onAttach only when the host context implements ActionListener. Otherwise it stays
     * null, and action events are then only tracked in analytics.
     */
    private var hostCallbacks: ActionListener? = null

    /**
     * These strings are filled in onViewCreated before any subscription starts. showError reads
     * errorDialogBtnText, so a call before that point throws UninitializedPropertyAccessException.
     */
    private lateinit var confirmDialogTitleText: String
    private lateinit var confirmDialogButtonText: String
    private lateinit var confirmDialogBodyText: String
    private lateinit var errorDialogBtnText: String
    private lateinit var localErrorDesc: String
    private lateinit var localErrorTitle: String

    private val analytics: VoucherAnalytics by inject()

    /**
     * Copies the dialog parameters into argument keys that SphereDialogFragment reads.
     * negativeButton keeps its DialogParams default, and nothing is shown while the fragment has
     * no fragmentManager.
     */
    private fun showError(header: String, desc: String) {
        fragmentManager?.let { fm ->
            val params = SphereDialogFragment.DialogBuilder.DialogParams().apply {
                title = header
                message = desc
                positiveButton = errorDialogBtnText
            }
            SphereDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("x_title", params.title)
                    putString("x_pos_btn", params.positiveButton)
                    putString("x_neg_btn", params.negativeButton)
                    putString("x-msg", params.message)
                    putAll(params.extras)
                }
            }.show(fm, "SphereDialogFragment")
        }
    }

    /**
     * Only RESULT_OK with request code 301, which is the code given to the confirmation dialog, is
     * handled here. If no dialog is found under the tag, or the id is missing from the
     * "x_base_bundle" extra, nothing is marked as used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            resultCode == Activity.RESULT_OK && requestCode == 301 -> {
                (parentFragmentManager.findFragmentByTag("SphereDialogFragment") as? SphereDialogFragment)
                    ?.let { dialog ->
                        dialog.dismiss()
                        data?.getBundleExtra("x_base_bundle")
                            ?.getString("promo_id")
                            ?.let { viewModel.markVoucherAsUsed(it) }
                    }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostCallbacks = context as? ActionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVoucherDetailBinding.inflate(inflater, container, false).apply {
            // Setting the lifecycle owner lets data-binding expressions observe LiveData and stop
            // when this fragment stops.
            lifecycleOwner = this@VoucherDetailFragment
        }
        return binding.root
    }

    override fun onDestroyView() {
        // clear() rather than dispose() ends the subscriptions tied to this view but keeps the
        // composite usable. That matters because onViewCreated adds new subscriptions if the view
        // is created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarTitleTextView = view.findViewById(R.id.toolbar_title)

        confirmDialogTitleText = getString(R.string.vouchers_confirm_diag_title_text)
        confirmDialogButtonText = getString(R.string.confirm)
        confirmDialogBodyText = getString(R.string.vouchers_confirm_diag_body_text)
        errorDialogBtnText = getString(R.string.close)
        localErrorDesc = getString(R.string.dialog_error_message_unknown)
        localErrorTitle = getString(R.string.error)

        // A missing or blank id, for example "  ", becomes null. The error dialog is then shown,
        // and the method returns before any observer or subscription is set up.
        val promoId = arguments?.getString("promo_id", null)?.takeIf { it.isNotBlank() }
        if (promoId == null) {
            showError(localErrorTitle, localErrorDesc)
            return
        }
        viewModel.getVoucherDetail(promoId)

        // subscribe to voucher detail load result
        viewModel.voucherDetail.observe(viewLifecycleOwner, { promo ->
            promo?.run {
                // set title
                if (!title.isNullOrBlank()) toolbarTitleTextView.text = title
                // parse the description
                binding.description.text = SpannableTextFactory.htmlToSpanned(description.orEmpty())
                // load up the image
                ImageLoader.with(binding.bannerImage)
                    .load(imageUrl) // banner image
                    .placeholder(R.drawable.voucher_detail_banner)
                    .into(binding.bannerImage)
                // configure the actions - hide them if necessary
                val all = Triple(first = voucherButton, second = webLinkButton, third = actionButton)
                // Triple equality compares its components, so the container is hidden only when
                // all three button models are null. INVISIBLE keeps the layout space that the
                // container takes up.
                binding.actionsContainer.visibility = when (all) {
                    Triple(first = null, second = null, third = null) -> View.INVISIBLE
                    else -> View.VISIBLE
                }
                // hook up the buttons
                ::PromoDetailClickListener.invoke(promo, viewModel).apply { binding.primaryButton.setOnClickListener(this) }
                // Each button's visibility comes from its own model's title, so a button whose
                // model is null is judged by a null title.
                binding.primaryButton.visibility = VouchersViewModel.titleVisibility(voucherButton?.title)
                binding.primaryButtonText.text = voucherButton?.title

                ::ActionClickListener.invoke(promo, viewModel).apply { binding.secondaryButton.setOnClickListener(this) }
                binding.secondaryButton.text = webLinkButton?.title
                binding.secondaryButton.visibility = VouchersViewModel.titleVisibility(webLinkButton?.title)

                ::PromoIdClickListener.invoke(promo, viewModel).apply { binding.tertiaryButton.setOnClickListener(this) }
                binding.tertiaryButton.text = actionButton?.title
                binding.tertiaryButton.visibility = VouchersViewModel.titleVisibility(actionButton?.title)
            }
        })

        // The loading LiveData carries a View visibility constant, which is applied directly; null
        // values are skipped.
        viewModel.voucherDetailLoading.observe(viewLifecycleOwner, { isLoading ->
            isLoading?.let { binding.loadingIndicator.visibility = it }
        })

        // subscribe to action events
        viewModel.actionSubject.subscribe {
            // Null events are dropped. Analytics records the promoId from the arguments, not
            // anything carried by the event.
            if (it != null) {
                hostCallbacks?.onActionResult(it, null) // forward to host activity
                analytics.trackVoucherAction(promoId)
            }
        }.also { AppUtils.addIfNotNull(disposables, it) }

        // subscribe to detail load error events
        viewModel.detailErrorSubject.subscribe {
            // The pair is read as a title in first and a message in second.
            it.run { showError(first, second) }
        }.also { AppUtils.addIfNotNull(disposables, it) }

        // subscribe to promo code copy events
        viewModel.retrySubject.subscribe { promoCode ->
            if (promoCode?.isNotBlank() == true) {
                (context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let {
                    it.setPrimaryClip(ClipData.newPlainText("PromoCode", promoCode))
                    Toast.makeText(appContext, getString(R.string.voucher_copied), Toast.LENGTH_SHORT).show()
                }
                // Tracking runs whenever the code is non-blank, even if the clipboard service
                // could not be obtained and nothing was copied.
                analytics.trackPromoCodeCopied(promoId)
            }
        }.also { AppUtils.addIfNotNull(disposables, it) }

        // subscribe to confirmation requests
        viewModel.dismissSubject.subscribe { promoCode ->
            if (promoCode?.isNullOrBlank() == false) {
                fragmentManager?.let { fm ->
                    val params = SphereDialogFragment.DialogBuilder.DialogParams().apply {
                        title = confirmDialogTitleText
                        message = confirmDialogBodyText
                        positiveButton = confirmDialogButtonText
                        // The code travels in the extras, which putAll merges into the dialog's
                        // arguments under "promo_id", the same key onActivityResult later reads.
                        extras = Bundle().apply {
                            putString("promo_id", promoCode)
                        }
                    }
                    SphereDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString("x_title", params.title)
                            putString("x_pos_btn", params.positiveButton)
                            putString("x_neg_btn", params.negativeButton)
                            putString("x-msg", params.message)
                            putAll(params.extras)
                        }
                        // The target fragment and request code 301 route the dialog's result back
                        // to this fragment's onActivityResult.
                        setTargetFragment(this@VoucherDetailFragment, 301)
                    }
                        .show(fm, "SphereDialogFragment")
                }
                // The confirmation is tracked even when there was no fragmentManager and so no
                // dialog was shown.
                analytics.trackConfirmationShown(promoCode)
            }
        }.also { AppUtils.addIfNotNull(disposables, it) }
    }

    override fun getScreenTag(): String = "VoucherDetailFragment"

    override fun getInitialMessage(): String = "VoucherDetailFragment"

    /**
     * The caller's bundle becomes the fragment's arguments unchanged. It needs a non-blank
     * "promo_id", or the fragment shows only the error dialog.
     */
    object Factory {

        /**
         * Returns an instance of [Fragment] containing arguments in [bundle]
         * @param bundle Arguments to be supplied to the [Fragment]
         */
        fun newInstance(bundle: Bundle) = VoucherDetailFragment().also {
            it.arguments = bundle
        }
    }

    companion object {
        const val DEFAULT_VALUE28 = 0
    }
}
