/*
 * Renders one boost add-on as a row in the boost dialog's list. createView either inflates a new
 * row or reuses a recycled one, keeping the row's child views in an ItemHolder stored in the
 * view's tag. It then fills the title, subtitle, price and price colour from the BoostAddonModel,
 * and wires a click that hands the model to the PurchaseAction. bindData does nothing, so all
 * binding happens in createView.
 */
package com.alsabex.selfcare.ui.dialog.boost

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.ActionClickListener
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R
import app.addon.list.ItemRenderer
import theme.ThemeResources
import app.circles.tracking.ShopAnalytics

class BoostDialogListItem(
    private val context: Context,
    private val shopInstrumentation: ShopAnalytics,
    val mBoostAddonModel: BoostAddonModel,
    internal val purchaseAction: BoostPurchaseDialog.PurchaseAction
) : ItemRenderer() {

    /**
     * Reassigned on every createView call, so it refers to whichever row view was bound last.
     */
    private var holder: ItemHolder? = null

    override fun getViewType(): Int = R.layout.boost_dialog_list_item

    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View {
        // A fresh view gets a new holder saved as its tag. A recycled convertView must already
        // carry an ItemHolder tag from an earlier call, or the cast throws.
        if (convertView == null) {
            val v = inflater?.inflate(R.layout.boost_dialog_list_item, parent, false)
            holder = v?.let {
                ItemHolder(it)
            }
            v?.tag = holder
        } else {
            holder = convertView.tag as ItemHolder
        }

        // Wrapped in a lambda so that the purchase callback with this row's model runs only when
        // the click listener invokes it.
        val action: () -> Unit = {
            purchaseAction.onPurchase(mBoostAddonModel)
        }
        val shop = !mBoostAddonModel.isDisabled

        holder?.apply {
            val context = this@BoostDialogListItem.context
            val shopInstrumentation = this@BoostDialogListItem.shopInstrumentation
            val boostContainer = boostContainer
            val btnTitle = boostButtonTitle
            val btnSubtitle = boostButtonSubtitle
            val boostPrice = boostPrice
            val boostOverlay = boostOverlay
            val freeBoostList = mBoostAddonModel.freeBoostList
            val freeCount: Int
            var price: String
            val priceColorId: Int
            // Free boosts override the price. For example, three entries in freeBoostList show "3
            // " followed by the free string in green. An empty list falls back to the signed
            // formatted price in the normal text colour.
            if (!MiscUtils.isListEmpty(freeBoostList)) {
                freeCount = freeBoostList.size
                price = "$freeCount " + context.getString(R.string.free)
                priceColorId = R.color.green
            } else {
                freeCount = 0
                price = UsageFormatter.formatSignedPrice(mBoostAddonModel.price, true)
                priceColorId = R.color.circlesText_02
            }

            var boostTitle = ""
            // Unlimited boosts use a fixed title. The daily postfix is appended only to a paid
            // price, never to a free count.
            if (mBoostAddonModel.isUnlimited) {
                boostTitle = context.getString(R.string.boost_unlimited_title)
                if (freeCount <= 0) {
                    price += context.getString(R.string.daily_postfix)
                }
            } else {
                boostTitle = UsageFormatter.formatUsage(mBoostAddonModel.value, mBoostAddonModel.unitType).uppercase()
            }

            var boostSubtitle: String? = ""
            val boostComboList = mBoostAddonModel.boostComboList
            // For combo boosts, the first entry replaces the title and each later entry adds a
            // free line, with lines joined by newlines. For example, three entries give a title
            // from the first entry and two subtitle lines.
            if (!MiscUtils.isListEmpty(boostComboList)) {
                boostSubtitle = ""
                var i = 0
                for (model in boostComboList) {
                    val text = UsageFormatter.formatUsageWithUnit(model.value, model.unitType, true)
                    if (i == 0) {
                        boostTitle = text
                    } else {
                        if (!TextUtils.isEmpty(boostSubtitle)) {
                            boostSubtitle += "\n"
                        }
                        boostSubtitle += "${context.getString(R.string.free)} $text"
                    }
                    i++
                }
            }

            btnTitle.text = boostTitle
            btnTitle.tag = mBoostAddonModel

            // For calls add-ons, the model's own subtitle replaces any combo text. If it is empty,
            // the subtitle view is hidden below.
            if (AddonType.calls == mBoostAddonModel.addonType) {
                boostSubtitle = mBoostAddonModel.subTitle
            }

            if (!TextUtils.isEmpty(boostSubtitle)) {
                btnSubtitle.text = boostSubtitle
                btnSubtitle.visibility = View.VISIBLE
            } else {
                btnSubtitle.visibility = View.GONE
            }

            boostPrice.text = price
            boostPrice.setTextColor(ThemeResources.ColorResolver.resolve(context, priceColorId))

            boostContainer.setOnClickListener(
                ActionClickListener(0, btnTitle, shopInstrumentation, action)
            )
            // The enabled state and the overlay both follow isDisabled, so a disabled row shows
            // the overlay over a disabled container.
            boostContainer.isEnabled = shop
            boostOverlay.visibility = if (mBoostAddonModel.isDisabled) View.VISIBLE else View.GONE
        }
        // If the inflater was null, holder stays null and this throws.
        return holder?.root!!
    }

    override fun bindData(model: BaseDataModel?) {

    }

    /**
     * Looks up the row's child views once per inflated view. The title font is set here, so
     * recycled rows keep it without setting it again.
     */
    inner class ItemHolder  constructor(val root: View)
    {
        val boostContainer: View = root.findViewById(R.id.boost_dialog_list_item_container)
        val boostButtonTitle: TextView = root.findViewById(R.id.boost_dialog_list_item_btn)
        val boostButtonSubtitle: TextView = root.findViewById(R.id.boost_dialog_list_item_subtitle)
        val boostPrice: TextView = root.findViewById(R.id.boost_price)
        val boostOverlay: FrameLayout = root.findViewById(R.id.boost_dialog_list_item_overlay)

        init {
            this.boostButtonTitle.setTypeface(MiscUtils.getRobotoFont(true))
        }

    }
}
