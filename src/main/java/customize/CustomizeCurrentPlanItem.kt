/*
 * Renders a read-only list row for the user's current plan: the monthly price, total data, calls
 * and SMS, and an optional effective-from note. createView inflates the row or reuses one, keeps
 * an ItemHolder in the view tag and in the holder field, then calls bindPlan. bindData swaps in a
 * new UserPlanModel and binds it again. Each write to the row goes through holder!!, so createView
 * must have run on this renderer before bindData or any bind. The companion lookups read only
 * their arguments and need no instance.
 */
package customize

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.addon.list.ItemRenderer
import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.account.UnitType
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.ui.widget.CustomGroupTextView
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R
import java.util.Calendar

class CustomizeCurrentPlanItem(val mContex: Context, var mUserPlanModel: UserPlanModel) : ItemRenderer() {
    var holder: ItemHolder? = null

    companion object {
        /**
         * Picks the basicPlan part for data, calls or sms and returns its allowance. Any other
         * type, a null basicPlan, a missing part or a null allowance all give 0. For example,
         * basicPlan == null returns 0 for every type.
         */
        fun getBasicAllowance(usageModel: UserPlanModel, type: AddonType): Int {
            val basicPlan = usageModel.basicPlan
            return basicPlan?.let {
                when (type) {
                    AddonType.data -> {
                        basicPlan.data
                    }
                    AddonType.calls -> {
                        basicPlan.calls
                    }
                    AddonType.sms -> {
                        basicPlan.sms
                    }
                    else -> {
                        null
                    }
                }
            }?.allowance ?: 0
        }

        /**
         * Same lookup against subscribedAddon, returning the add-on value. Any other type or any
         * null along the way gives 0.0.
         */
        fun getAddonValue(usageModel: UserPlanModel, type: AddonType): Double {
            val addon = usageModel.subscribedAddon
            return addon?.let {
                when (type) {
                    AddonType.data -> {
                        addon.dataAddon
                    }
                    AddonType.calls -> {
                        addon.callsAddon
                    }
                    AddonType.sms -> {
                        addon.smsAddon
                    }
                    else -> {
                        null
                    }
                }
            }?.value ?: 0.0
        }
    }

    /**
     * A recycled view must carry an ItemHolder in its tag, or the cast throws. When view is null
     * the inflater must be non-null, or holder stays null and bindPlan fails on holder!!.
     */
    override fun createView(view: View?, inflater: LayoutInflater?, group: ViewGroup?): View? {
        var view1 = view
        if (view1 == null) {
            view1 = inflater?.inflate(R.layout.customize_current_plan_item, group, false)
            holder = view1?.let { ItemHolder(it) }
            view1?.tag = holder
        } else {
            holder = view1.tag as ItemHolder
        }
        // Binds on each call so a reused row shows this renderer's plan and not the one it last
        // held.
        bindPlan(mUserPlanModel)
        return view1
    }

    /**
     * The layout resource id doubles as the view type.
     */
    override fun getViewType(): Int {
        return R.layout.customize_current_plan_item
    }

    /**
     * Models that are not CustomizeDataModel, and null models, are ignored and leave the row
     * unchanged.
     */
    override fun bindData(model: BaseDataModel?) {
        (model as? CustomizeDataModel?)?.let {
            this.mUserPlanModel = it.userPlanModel
            bindPlan(mUserPlanModel)
        }
    }

    /**
     * Looks up each child view once per inflated row and keeps it for reuse. The init block hides
     * plan_info_layout and makes the price bold, so rows built here never show that section.
     */
    inner class ItemHolder(root: View) {
        val basicDataView: TextView = root.findViewById(R.id.basic_data_value)
        val basicCallView: TextView = root.findViewById(R.id.basic_call_value)
        val basicSmsView: TextView = root.findViewById(R.id.basic_sms_value)
        val effectiveFromView: TextView = root.findViewById(R.id.effective_from_text)
        val monthlyPriceView: CustomGroupTextView = root.findViewById(R.id.monthly_plan_price)
        val progressBar: View = root.findViewById(R.id.header_progress_bar)

        init {
            root.findViewById<View>(R.id.plan_info_layout).visibility = View.GONE
            monthlyPriceView.setTextBold(true)
        }
    }

    /**
     * Formats value with the unit for the type: kilobytes for data, seconds for calls, SMS count
     * for sms. Other types change nothing. The text is blue when selected and circlesText_02
     * otherwise, and every caller here passes false.
     */
    private fun setUsageText(type: AddonType, value: Double, isSelected: Boolean) {
        val textColor =
            if (isSelected) mContex.resources.getColor(R.color.blue) else mContex.resources.getColor(R.color.circlesText_02)
        when (type) {
            AddonType.data -> {
                val formatUsage = UsageFormatter.formatUsage(value, UnitType.kilobyte)
                holder!!.basicDataView.text = formatUsage
                holder!!.basicDataView.setTextColor(textColor)
            }
            AddonType.calls -> {
                val formatUsage2 = UsageFormatter.formatUsage(value, UnitType.seconds)
                holder!!.basicCallView.text = formatUsage2
                holder!!.basicCallView.setTextColor(textColor)
            }
            AddonType.sms -> {
                val formatUsage3 = UsageFormatter.formatUsage(value, UnitType.sms)
                holder!!.basicSmsView.text = formatUsage3
                holder!!.basicSmsView.setTextColor(textColor)
            }
            else -> {}
        }
    }

    /**
     * Fills the price view in two parts: the signed price from formatSignedPrice(price, true)
     * before the text, and the monthly postfix string after it. Here color holds a colour resource
     * id that is passed on as it is, not a resolved colour.
     */
    private fun setPriceText(price: PriceModel?, isSelected: Boolean) {
        val color = if (isSelected) R.color.blue else R.color.circlesText_02
        val currentPricePostText = UsageFormatter.formatSignedPrice(price, true)
        val postText = mContex.getString(R.string.monthly_postfix)
        holder!!.monthlyPriceView.setPreText(currentPricePostText)
        holder!!.monthlyPriceView.setPostText(postText)
        holder!!.monthlyPriceView.setTextColor(color)
        holder!!.monthlyPriceView.setPostTextColor(color)
    }

    private fun bindPlan(plan: UserPlanModel) {
        setPriceText(plan.billModel?.price, false)
        var value = AddonType.data
        // The shown amount is the basic allowance plus the add-on value. For example, an allowance
        // of 1048576 plus an add-on of 524288.0 sends 1572864.0 to the formatter as kilobytes.
        setUsageText(value, getBasicAllowance(plan, value).toDouble() + getAddonValue(plan, value).toDouble(), false)
        value = AddonType.calls
        setUsageText(value, getBasicAllowance(plan, value).toDouble() + getAddonValue(plan, value).toDouble(), false)
        value = AddonType.sms
        setUsageText(value, getBasicAllowance(plan, value).toDouble() + getAddonValue(plan, value).toDouble(), false)
        val billingCycle = plan.billingCycle
        val effectiveDate = billingCycle?.startDate
        val planEffectiveText =
            if (plan.basicPlan?.componentsChanged == true && effectiveDate != null && effectiveDate.after(Calendar.getInstance().time)) {
                mContex.getString(
                    R.string.customize_plan_effective_from,
                    MiscUtils.formatMonthDay(effectiveDate)
                )
            } else ""
        if (!TextUtils.isEmpty(planEffectiveText)) {
            holder!!.effectiveFromView.text = planEffectiveText
            holder!!.effectiveFromView.visibility = View.VISIBLE
            // The early return keeps the note visible. Otherwise the line below hides it, so a
            // reused row does not keep old text.
            return
        }

        holder!!.effectiveFromView.visibility = View.GONE

    }
}
