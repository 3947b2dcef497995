/*
 * Shows a purchase confirmation dialog for one entertainer offer. onCreateView inflates the layout
 * and reads the offer and its code from the "x-result" and "x-code" arguments. onActivityCreated
 * then fills the dialog's views from that offer. When the offer has variants, a horizontal list
 * lets the user pick one; each pick goes through onVariantClick into selectedVariant, whose
 * observer shows that variant's price. Without variants, the offer's own price is shown.
 */
package com.alsabex.selfcare.v2.shop.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.quilt.adapter.cadapters.ClickActionListener2
import com.alsabex.selfcare.data.map.SwitchClickListener
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.circles.tracking.ShopAnalytics
import app.dialog2.SafeDialogFragment

class EntertainerConfirmDialogFragment : SafeDialogFragment(), VariantClickListener {

    // The activity's, as the product screen's: the activity shows the order's popup
    internal val viewModel: EntertainerViewModel by activityViewModel()

    /**
     * Stays null if the "x-result" argument is missing. In that case onActivityCreated fills no
     * views and wires no listeners.
     */
    internal var result: EntertainerResponse.Result? = null
    internal var code: String? = null
    /**
     * Set in onActivityCreated. It is true only when the offer's variants list is neither null nor
     * empty.
     */
    internal var hasVariants: Boolean = false
    /**
     * Holds the variant picked last. Its observer writes that variant's price into the price view,
     * so the price follows the selection.
     */
    internal val selectedVariant: MutableLiveData<EntertainerResponse.VariantsItem> =
        MutableLiveData()

    internal val tracker: ShopAnalytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val confirm = inflater.inflate(R.layout.purchase_offers_dialog, container, false)
        confirm?.apply {
            // The arguments are read here because onActivityCreated, which runs later, needs
            // result already set.
            result = arguments?.getParcelable<EntertainerResponse.Result>("x-result")
            code = arguments?.getString("x-code")
        }
        return confirm
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are looked up on the dialog, not on the returned root view. Nothing runs if the
        // dialog is null.
        dialog?.let {
            result?.apply {
                hasVariants = !variants.isNullOrEmpty()
                val ivClose: ImageView = it.findViewById(R.id.ivCloseDialog)
                val title: TextView = it.findViewById(R.id.tvTitle)
                val description: TextView = it.findViewById(R.id.tvDescription)
                val price: TextView = it.findViewById(R.id.tvPrice)
                val footer: TextView = it.findViewById(R.id.tvFooter)
                val btn: TextView = it.findViewById(R.id.tvBtn)
                val recycler: androidx.recyclerview.widget.RecyclerView =
                    it.findViewById(R.id.recycler_variants)

                if (hasVariants) {
                    recycler.visibility = View.VISIBLE
                    // The observer is registered before the default pick below, so the first
                    // selection already shows its price.
                    selectedVariant.observe(this@EntertainerConfirmDialogFragment) {
                        price.text = it.price
                    }

                    val adapter = VariantsAdapter(variants, listener = this@EntertainerConfirmDialogFragment)
                    recycler.apply {
                        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                        this.adapter = adapter
                    }
                    // Preselects the first variant. Marking position 0 and sending that item
                    // through the listener sets selectedVariant, so the first variant's price
                    // shows before any tap. Index 0 exists because hasVariants found a non-empty
                    // list.
                    adapter.selectedPosition = DEFAULT_INDEX
                    adapter.listener.onVariantClick(adapter.items?.get(DEFAULT_INDEX))
                } else {
                    recycler.visibility = View.GONE
                    price.text = this.price
                }
                title.text = this.name
                description.text = this.description
                footer.text = this.footer
                btn.text = this.purchaseButtonTitle
                // The close icon and the purchase button get listeners built from this fragment.
                // The button's listener also receives this offer.
                ivClose.setOnClickListener(SwitchClickListener(12, this@EntertainerConfirmDialogFragment))
                btn.setOnClickListener(ClickActionListener2(this@EntertainerConfirmDialogFragment, 7, this))

            }
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Called by the variants adapter for a tapped item. A null item is ignored, so the last
     * selection stays.
     */
    override fun onVariantClick(product: EntertainerResponse.VariantsItem?) {
        product?.let {
            selectedVariant.value = product
        }
    }
}
