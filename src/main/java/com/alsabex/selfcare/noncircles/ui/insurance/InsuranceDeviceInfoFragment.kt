/*
 * Lets the user pick a device brand and model from a handset list, attach an IMEI screenshot
 * chosen from the gallery, and tick a checkbox before moving on to the email step. onCreate reads
 * the product id and policy from the arguments. onViewCreated binds the views and wires both
 * spinners. onStart fetches the handsets and fills the brand spinner, and a brand pick then fills
 * the model spinner. Next checks for the image and the checkbox, then passes the model, handset
 * id, policy and image Uri to the FragmentFactory callback.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.circles.tracking.ShopAnalytics
import app.circles.tracking.router
import app.insurance.model.InsuranceProduct
import app.ui.FragmentFactory
import com.alsabex.selfcare.core.di.GlideApp
import com.alsabex.selfcare.core.repository.ClientHolder
import com.alsabex.selfcare.network.insurance.data.InsurancePoliciesModel
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import insurance.ui.BrandSpinnerAdapter
import insurance.ui.ModelSpinnerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashSet
import org.koin.android.ext.android.inject

class InsuranceDeviceInfoFragment : BaseFragment() {

    /**
     * Injected through Koin and used for three events: screen viewed, learn-more tapped and Next
     * tapped.
     */
    internal val tracker: ShopAnalytics by inject()

    /**
     * Each access looks the spinner up in the current view, so it is null before onCreateView and
     * after the view is destroyed. Callers use ?. and do nothing in those cases.
     */
    val brandSpinner : Spinner? get() = view?.findViewById(R.id.fragment_insurance_device_brand)
    val modelSpinner : Spinner? get() = view?.findViewById(R.id.fragment_insurance_device_model)
    private val progressView: View? get() = view?.findViewById(R.id.insurance_details_progress)

    /**
     * Tags the gallery pick so that onActivityResult handles only its own result.
     */
    val IMEI_REQUEST_CODE = 405
    companion object Factory{
        /**
         * Index into one brand's product list, used to preselect a model when a brand is picked.
         */
        const val DEFAULT_INDEX = 0

        /**
         * The bundle becomes the arguments. onCreate reads "product_id_key" and "insurance_policy"
         * from it.
         */
        fun newInstance(bundle: Bundle?): InsuranceDeviceInfoFragment {
            val fragment = InsuranceDeviceInfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    private lateinit var adapter: BrandSpinnerAdapter
    /**
     * Full mapped handset list from the last successful fetch. Each fetch replaces it, and the
     * brand listener filters it.
     */
    private val products = ArrayList<InsuranceProduct>()
    private lateinit var modelAdapter: ModelSpinnerAdapter

    /**
     * Assigned only when arguments exist. The fragment must be created with a bundle, or onStart's
     * read of this field throws.
     */
    private lateinit var productId : String
    //Insurance Policy
    var insurancePolicy : InsurancePoliciesModel.Data.Policy? = null
    /**
     * Both selections stay "" until a brand past position 0 is picked. Next sends them as they
     * are.
     */
    internal var selectedModel : String  = ""
    var selectedProductId : String = ""
    /**
     * Stays null until a gallery pick returns a Uri. Next refuses to continue while it is null.
     */
    var imageUri : Uri? = null

    /**
     * Only RESULT_OK with IMEI_REQUEST_CODE is handled. A result with no data Uri leaves imageUri
     * untouched and shows the no-image dialog instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMEI_REQUEST_CODE) {
                if (data?.data != null) {
                    imageUri = data.data
                    // Glide shows the chosen image in the preview, and the action label switches
                    // to the change-image text.
                    GlideApp.with(fragmentInsuranceDeviceImeiScreenshot)
                            .load(imageUri)
                            .into(fragmentInsuranceDeviceImeiScreenshot)

                    fragmentInsuranceDeviceImeiAction.text = getString(R.string.insurance_mobile_change)
                } else {
                    val dialog = CustomDialog.DialogConfig().apply {
                        centered = true
                        title = getString(R.string.dialog_device_info_title)
                        description = getString(R.string.dialog_no_imei_image)
                        title2 = getString(R.string.ok)
                    }
                    dialog.show(context)
                }
            }
        }
        // Called on every path, so results with other request codes still reach the base class.
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun getInitialMessage(): String {
        return "Insurance device info screen"
    }

    /**
     * The callback is set only when the host implements FragmentFactory. Otherwise the help link
     * and Next navigation do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) {
            callback = context
        }
    }

    var callback: FragmentFactory? = null

    /**
     * A missing "product_id_key" becomes "", which is then used as the product id for the handset
     * request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productId = it.getString("product_id_key") ?: ""
            insurancePolicy = it.getParcelable("insurance_policy")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_insurance_device_layout, container, false)
    }

    private val productRepository : ClientHolder by inject()
    private var handsetsRequest: Disposable? = null

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so the handset list is fetched again each time the screen
        // returns. The spinners are refilled from the new response. onStop disposes the request.
        handsetsRequest = productRepository.api.getHandsetListSignal(productId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({ progressView?.visibility = View.VISIBLE })
                .subscribe({
                    // The spinner hides on the success path too, whatever the response code.
                    progressView?.visibility = View.GONE
                    // Only code 0 fills the spinners and enables Next. Any other code, like a
                    // network error, shows the error dialog and disables Next.
                    when (it.code) {
                        0 -> {
                            fragmentInsuranceDeviceNext.isEnabled = true
                            val data = it.data?.products
                            val list = ArrayList<InsuranceProduct>()

                            // Null fields are mapped to defaults: id and policyId become -1, and
                            // the text fields become "". For example, a handset with a null id and
                            // null name becomes InsuranceProduct(-1, policyId, "", ...).
                            data?.forEach { d ->
                                val p = InsuranceProduct(d.id ?: -1, d.policyId
                                        ?: -1, d.name.orEmpty(), d.model.orEmpty(), d.brand.orEmpty(), d.code.orEmpty())
                                list.add(p)
                            }
                            products.clear()
                            products.addAll(list)

                            //hashset to prevent duplicate
                            val set = HashSet<String>()

                            // set.add returns false for a brand it has already seen, so only the
                            // first product of each brand is kept. For brands A, B, A the result
                            // is the first two products. Matching here is by exact string.
                            val brandList : List<InsuranceProduct> = products.filter { s -> set.add(s.brand) }

                            // The adapter's own list is refilled in place and then notified, so
                            // the spinner keeps the same adapter instance.
                            adapter.items.run {
                                clear()
                                addAll(brandList)
                                adapter.notifyDataSetChanged()
                            }
                        }
                        else -> {
                            appContext.run {
                                val brandDialogConfig: CustomDialog.DialogConfig = CustomDialog.DialogConfig().also {
                                    it.title = this.getString(R.string.dialog_error_title)
                                    it.description = this@InsuranceDeviceInfoFragment.getString(R.string.dialog_error_message_unknown)
                                }
                                brandDialogConfig.show(this)
                                fragmentInsuranceDeviceNext.isEnabled = false

                            }
                        }
                    }
                },{
                    // Stream errors, such as a thrown request failure, arrive here instead of at
                    // the code check. They get the same dialog and a disabled Next.
                    progressView?.visibility = View.GONE
                    fragmentInsuranceDeviceNext.isEnabled = false
                    appContext.run {
                        val dialogConfig: CustomDialog.DialogConfig = CustomDialog.DialogConfig().also {
                            it.title = this.getString(R.string.dialog_error_title)
                            it.description = this@InsuranceDeviceInfoFragment.getString(R.string.dialog_error_message_unknown)
                        }

                        dialogConfig.show(this)
                    }

                })

    }

    /**
     * Disposing here stops a late response from touching the views after the screen is stopped.
     * The next onStart fetches again.
     */
    override fun onStop() {
        handsetsRequest?.dispose()
        super.onStop()
    }

    /**
     * Bound in onViewCreated. The click listeners and the response handler rely on these being set
     * before they run.
     */
    private lateinit var fragmentInsuranceDeviceImeiView : LinearLayout
    private lateinit var fragmentInsuranceDeviceImeiHowtofind : TextView
    private lateinit var fragmentInsuranceDeviceConfirmText : TextView
    private lateinit var fragmentInsuranceDeviceNext : TextView
    private lateinit var fragmentInsuranceDeviceImeiScreenshot : ImageView
    private lateinit var fragmentInsuranceDeviceImeiAction : TextView
    internal lateinit var checkBox : CheckBox

    override fun getScreenTag(): String {
        return "InsuranceDeviceFragment"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.profile_insurance_title)
    }



    /**
     * Both adapters are created here. onStart runs after this method and fills the brand adapter,
     * so that order must hold.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentInsuranceDeviceImeiView = view.findViewById(R.id.fragment_insurance_device_imei_view)
        fragmentInsuranceDeviceImeiHowtofind = view.findViewById(R.id.fragment_insurance_device_imei_howtofind)
        fragmentInsuranceDeviceConfirmText = view.findViewById(R.id.fragment_insurance_device_confirm_text)
        fragmentInsuranceDeviceNext = view.findViewById(R.id.fragment_insurance_device_next)
        fragmentInsuranceDeviceImeiScreenshot = view.findViewById(R.id.fragment_insurance_device_imei_screenshot)
        fragmentInsuranceDeviceImeiAction = view.findViewById(R.id.fragment_insurance_device_imei_action)
        checkBox = view.findViewById(R.id.fragment_insurance_device_checkbox)
        fragmentInsuranceDeviceNext = view.findViewById(R.id.fragment_insurance_device_next)

        tracker.router.trackDeviceInfoViewed()

        // Starts empty. Only the handset response fills it.
        adapter = BrandSpinnerAdapter(requireContext(), ArrayList())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        brandSpinner?.adapter = adapter
        brandSpinner?.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    }

                    // Position 0 is ignored and leaves the selections unchanged. For any other
                    // brand, every product whose brand matches ignoring case fills the model list.
                    // The first of them sets selectedModel and selectedProductId. For example,
                    // picking "X" with products X/m1 (id 5) and X/m2 (id 6) selects "m1" and "5".
                    override fun onItemSelected(adapterView: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                        if (position == 0) {
                            return
                        }

                        val item = adapterView?.getItemAtPosition(position) as InsuranceProduct
                        selectedModel = ""
                        brandSpinner?.setSelection(position)
                        val filtered=products.filter { s -> s.brand.equals(item.brand, true)}
                        if (filtered.isNotEmpty()){
                            // Picking a brand preselects the model name and handset id of its
                            // first product; a model pick changes both.
                            selectedModel = filtered[DEFAULT_INDEX].model //get default modelName as first modelName
                            selectedProductId = filtered[DEFAULT_INDEX].id.toString()
                        }
                        modelAdapter.items.run {
                            clear()
                            addAll(filtered)
                            modelAdapter.notifyDataSetChanged()
                        }
                    }
                }

        // Starts empty and is filled only when a brand is picked.
        modelAdapter = ModelSpinnerAdapter(requireContext(), ArrayList())
        modelSpinner?.adapter = modelAdapter
        modelSpinner?.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    }

                    // Position 0 is ignored, so the preselection made by the brand listener
                    // remains in effect.
                    override fun onItemSelected(adapterView: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                        if (position == 0) {
                            return
                        }

                        val product = adapterView?.getItemAtPosition(position) as InsuranceProduct
                        selectedModel = product.model
                        selectedProductId = product.id.toString()
                        modelSpinner?.setSelection(position)
                    }
                }


        fragmentInsuranceDeviceImeiView.setOnClickListener {
            // ACTION_PICK for any image; the result is read only as a Uri.
            val intent = Intent()
            intent.action = Intent.ACTION_PICK
            intent.type = "image/*"
            startActivityForResult(intent, IMEI_REQUEST_CODE)
        }

        // Opens the IMEI help page through the host callback and records the tap.
        fragmentInsuranceDeviceImeiHowtofind.setOnClickListener {
            //launch help page
            callback?.launchFBPage(FragmentFactory.FRAGMENT_IMEI_HELPER)
            tracker.router.trackLearnMoreClick()
        }

        // The policy's confirm text is used when it is present, otherwise the default string.
        fragmentInsuranceDeviceConfirmText.text = insurancePolicy?.confirmText ?: getString(R.string.insurance_mobile_confirm)

        // The checks run in order: image first, then checkbox, then navigation. Only one dialog
        // appears per tap.
        fragmentInsuranceDeviceNext.setOnClickListener {

            if (imageUri == null) {
                val dialog = CustomDialog.DialogConfig()
                dialog.apply {
                    centered = true
                    title = getString(R.string.dialog_device_info_title)
                    description = getString(R.string.dialog_device_info_description)
                    title2 = getString(R.string.ok)
                }
                dialog.show(requireContext())
            }
            else if (!checkBox.isChecked) {
                val dialog = CustomDialog.DialogConfig()
                dialog.centered = true
                dialog.apply {
                    title = getString(R.string.dialog_device_info_title)
                    description = getString(R.string.dialog_device_info_terms_description)
                    title2 = getString(R.string.ok)
                }
                dialog.show(requireContext())
            }
            else {
                // Outgoing keys: the model name is stored as a Serializable String, and the image
                // Uri as a string. The Uri is non-null here because of the first check.
                val bundle = Bundle()
                bundle.putSerializable("model_name",selectedModel)
                // Outgoing "product_id_key" holds the chosen handset id, or "" if no brand was
                // picked. Incoming "product_id_key" holds the product whose handsets are listed.
                bundle.putString("product_id_key",selectedProductId)
                bundle.putParcelable("insurance_policy", insurancePolicy)
                bundle.putString("image_uri",imageUri.toString())

                // Opens the email step with this bundle. addTrans = true is passed to the
                // launcher.
                callback?.launchFBPage(FragmentFactory.FRAGMENT_INSURANCE_EMAIL, bundle, addTrans = true)
            }
            // Runs on every tap, including taps that a dialog blocked.
            tracker.router.trackDeviceInfoNextClick()

        }

    }

}
