/*
 * Shows one entertainer product. It reads a code or SKU from its arguments, asks the
 * activity-scoped EntertainerViewModel to load it, and renders the result into a WebView, a
 * snapping banner carousel, the toolbar and up to three action buttons. onCreateView sets the code
 * before onViewCreated binds the views and subscribes to the products, progress and error
 * LiveData. Only after that does it request products and track the page. Subclasses handle chosen
 * actions through onActionSelected, and the host activity serves as the ActionListener when it
 * implements that interface.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.dispatch2.ActionListener
import app.circles.tracking.ShopAnalytics
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import com.kddi.kdla.jp.R
import ui.plan.PageIndicatorDecoration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class BaseEntertainerFragment : BaseFragment() {

	lateinit var topBanner: RecyclerView
	lateinit var additionalOptions: LinearLayout
	lateinit var btnSecondary: Button
	lateinit var btnTertiary: Button
	lateinit var btnGeneric: Button

	private val mViewModel by activityViewModel<EntertainerViewModel>()
	var listener: ActionListener? = null
	/**
	 * True only when the identifier came from the x-sku argument; it is passed with the code to
	 * getProducts.
	 */
	var skuMode: Boolean = false
	val tracker: ShopAnalytics by inject()

	companion object {
		const val DEFAULT_COUNT = 0
	}

	/**
	 * Assigned in onCreateView, so reading getCode earlier throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var code: String

	abstract fun onActionSelected(action: Action?, result: EntertainerResponse.Result?)

	override fun onParamsChanged() {
		// Only empty params leave the current code untouched
		if (params?.isEmpty() != true) {
			code = readCodeFromArguments()
		}
	}

	fun getCode() = code

	/**
	 * x-code wins over x-sku: with both present the code is returned and skuMode stays false. With
	 * neither present it returns an empty string with skuMode false. Resetting skuMode first stops
	 * an earlier SKU read from carrying over.
	 */
	fun readCodeFromArguments(): String {
		skuMode = false
		arguments?.getString("x-code")?.let {
			return it
		}

		arguments?.getString("x-sku")?.let {
			skuMode = true
			return it
		}

		return ""

	}

	fun getViewModel() = mViewModel

	final override fun onAttach(context: Context) {
		super.onAttach(context)

		// The safe cast leaves listener null instead of throwing when the host does not implement
		// ActionListener.
		listener = context as? ActionListener
	}

	final override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		code = readCodeFromArguments()
		return inflater.inflate(R.layout.activity_entertainer, container, false).let {

			inflateBaseLayout(inflater, it, container, false, null)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		topBanner = view.findViewById(R.id.rv_banner)
		additionalOptions = view.findViewById(R.id.additionalOptions)
		btnSecondary = view.findViewById(R.id.btnSecondary)
		btnTertiary = view.findViewById(R.id.btnTertiary)
		btnGeneric = view.findViewById(R.id.btn_generic)
		val mWebView: WebView = view.findViewById(R.id.webView)
		val progress: ProgressBar = view.findViewById(R.id.entertainer_progress)

		getViewModel().products.observe(viewLifecycleOwner) {
			it?.let { data ->
				mWebView.webChromeClient = WebChromeClient()
				mWebView.settings.javaScriptEnabled = true

				// A missing description loads an empty page. Base64 encoding, declared in
				// loadData's encoding argument, passes the HTML without URL escaping, and NO_WRAP
				// keeps the payload free of line breaks.
				val html = data.result?.description ?: ""
				val encodedHtml =
					Base64.encodeToString(html.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
				mWebView.loadData(encodedHtml, "text/html; charset=utf-8", "base64")
				data.result?.actionButton?.title?.let {
					btnGeneric.visibility = View.VISIBLE
						btnGeneric.text = it

				}

				toolbarHolder.toolbar?.setTitleTextColor(
						resources.getColor(
								R.color.colorTextDark
						)
				)
				toolbarHolder.toolbar?.title = data.result?.name
				data.result?.media?.carousel?.let {

					topBanner.adapter = AttachmentAdapter(it)
				}

				// The listener receives the whole response, not just the action button.
				btnGeneric.setOnClickListener(EntertainerClickListener(this, data))

				// The container appears when either button exists, but each button is shown only
				// when its own action exists, so one of them can stay hidden.
				if (data.result?.secondaryButton != null || data.result?.tertiaryButton != null) {

					additionalOptions.visibility = View.VISIBLE

					data.result.secondaryButton?.let { action ->
						val item = Item.ButtonSecondary
						btnSecondary.apply {
							visibility = View.VISIBLE
							text = action.title
							setOnClickListener(
									ActionButtonClickListener(this, item, action, this@BaseEntertainerFragment)
							)
						}
					}

					data.result.tertiaryButton?.let { action ->
						val item = Item.ButtonTertiary
						btnTertiary.apply {
							visibility = View.VISIBLE
							text = action.title
							setOnClickListener(
									ActionButtonClickListener(this, item, action, this@BaseEntertainerFragment)
							)
						}
					}
				}
			}
		}
		getViewModel().progressVisibility.observe(viewLifecycleOwner) {
			// A null value hides the progress bar.
			progress.visibility = it ?: View.GONE
		}

		getViewModel().showError.observe(viewLifecycleOwner) {
			// Only true opens a dialog; each true emission opens a new one, and false or null is
			// ignored.
			if (it == true) {
				val title = getString(R.string.error)
				val message = getString(R.string.dialog_error_message_unknown)
				val builder = CustomDialog.Builder()
				builder.centered = true
				builder.title = title
				builder.message = message
				builder.title2 = getString(R.string.okay)
				builder.show(context)
			}
		}

		topBanner.apply {
			layoutManager = LinearLayoutManager(
				context, RecyclerView.HORIZONTAL, false
			)
			isNestedScrollingEnabled = false


			// PagerSnapHelper throws if a fling listener is already set, so this guard stops a
			// second attach.
			if (onFlingListener == null) {
				PagerSnapHelper().attachToRecyclerView(this)
			}

			addItemDecoration(PageIndicatorDecoration(context))
		}
		// Called after the observers are registered so that results and errors from this request
		// reach them.
		getViewModel().getProducts(getCode(), skuMode)
		tracker.trackShopPage(getCode())
	}
}
