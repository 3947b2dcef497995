/*
 * Renders one customization card for a single add-on type (data, calls or SMS) in the add-on list:
 * a seek bar that picks among that type's add-ons, plus a breakdown of bonus, general and base
 * allowances and a formatted total. The constructor and bindData build a sorted copy of the type's
 * add-ons, with a zero-value "dummy" entry and, when needed, the subscribed add-on. createView
 * binds the views, places the seek bar on the subscribed add-on and reads the disabled flags held
 * by the tracker. Seek-bar callbacks move the value label, and when dragging ends they rebuild the
 * breakdown and report the choice to the listener. ItemHolder must exist (through createView or
 * inflateView) before any bind*Info call, because every view access uses holder!!.
 */
package com.alsabex.selfcare.ui.customization

import app.handler.accountManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import app.action.MultiActionRunnable
import app.addon.list.ItemAdapter
import app.addon.list.ItemRenderer
import app.user.UserPreferences
import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.BasicDataModel
import com.alsabex.api.model.account.ExtraAddonModel
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.account.UnitType
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.quilt.adapter.cadapters.MultiClickListener
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.ui.widget.CustomGroupTextView
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.UsageFormatter
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import customize.CustomizeDataDetailsItem
import customize.CustomizedPlanTracker
import logging.AppLogger
import membership.MembershipProvider
import org.koin.java.KoinJavaComponent
import java.util.Collections

class CustomizePlanItem(internal val context: Context, model: CustomizeDataModel, val addonType: AddonType, private val listener: ItemRenderer.AddonChangeListener?, private val observer: CustomizedPlanTracker) : ItemRenderer() {

    override fun getViewType(): Int {
        return R.layout.customize_data_plan_item
    }

    /**
     * Set by inflateView or reused from a recycled view's tag; every binding method dereferences
     * it with !!, so it must be non-null before they run.
     */
    var holder: ItemHolder? = null
    /**
     * Sorted copy of this type's add-ons, with the "dummy" entry added by addDummyItem; never
     * empty once built, because the dummy is always added.
     */
    private var addonList: ArrayList<ExtraAddonModel>

    private var userPlan: UserPlanModel
    /**
     * -1 until the seek bar reports progress, and reset to -1 by bindData; createView passes it to
     * the seek bar as its last setup argument.
     */
    private var selectedIndex = -1

    init {
        // Types other than data, calls and SMS get an empty list, which after addDummyItem holds
        // only the dummy. The list is copied, so sorting does not reorder the model's own list,
        // and Collections.sort requires ExtraAddonModel to be Comparable.
        userPlan = model.userPlanModel

        val container = model.extraDataContainer
        val data = when (addonType) {
            AddonType.data -> container.extraDataAddonList
            AddonType.calls -> container.extraCallsAddonList
            AddonType.sms -> container.extraSmsAddonList
            else -> ArrayList()
        }
        addonList = ArrayList(data)
        Collections.sort(addonList)
        addDummyItem(addonList)

    }

    /**
     * Adds each breakdown row to the ItemAdapter in order; a null or empty list gives an adapter
     * with no rows.
     */
    class DataInfoAdapter : ItemAdapter {
        constructor(context: Context, list: ArrayList<CustomizeDataDetailsItem>?) : super(context) {
            if (list != null && !MiscUtils.isListEmpty(list)) {
                for (item in list) {
                    addItem(item)
                }
            }
        }
    }

    /**
     * Caches the card's view lookups so a recycled view can be rebound without searching again;
     * its init makes the total's leading text bold and shows the breakdown area for the data type.
     */
    inner class ItemHolder(itemView: View) {
        val title = itemView.findViewById<TextView>(zendesk.chat.R.id.title)
        val seekBarOverlay = itemView.findViewById<FrameLayout>(R.id.customize_seekbar_layout_overlay)
        val seekBar = itemView.findViewById<CustomizeSeekBar>(R.id.customize_plan_seekbar)
        val seekBarLayout = itemView.findViewById<View>(R.id.customize_seekbar_layout)
        val seekBarDataInfo = itemView.findViewById<CustomGroupTextView>(R.id.seekbar_data_info)
        val dataInfoList = itemView.findViewById<ListView>(R.id.data_info_list)
        val totalDataInfo = itemView.findViewById<CustomGroupTextView>(R.id.total_data_info_text)
        val dataInfoLayout = itemView.findViewById<View>(R.id.data_info_layout)
        val cardLayout = itemView.findViewById<View>(R.id.card_layout)

        init {
            totalDataInfo!!.setPreTextBold(true)
            if (addonType == AddonType.data) dataInfoLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * A recycled view is reused only when its tag is an ItemHolder, and holder is then taken from
     * that tag; otherwise a fresh view is inflated, which also sets holder.
     */
    override fun createView(view: View?, inflater: LayoutInflater?, group: ViewGroup?): View? {
        var convertView = view
        convertView = if (convertView == null) {
            inflateView(inflater, group)
        } else {
            if (convertView.tag != null) {
                if (convertView.tag is ItemHolder) {
                    holder = convertView.tag as ItemHolder
                    convertView
                } else {
                    inflateView(inflater, group)
                }
            } else {
                inflateView(inflater, group)
            }
        }

        val subscribedAddon = getSubscribedAddon(addonType)
        // This local shadows the field; it defaults to 0, so with no subscribed add-on, or one not
        // found by id, the seek bar starts at index 0.
        var selectedIndex = 0
        for ((i, addon) in addonList.withIndex()) {
            if (isSameAddon(addon, subscribedAddon)) {
                selectedIndex = i
                break
            }
        }

        // abortEdit becomes true only when the type's disabled flag is explicitly false; a true
        // flag or a null container leaves it false, which shows the blocking overlay below.
        // Unknown types keep true and hide the overlay.
        var abortEdit = true
        var disabledInfo = ""
        if (addonType == AddonType.data) {
            val extraContainer = observer.customizeData.extraDataContainer
            abortEdit = extraContainer?.isDataDisabled == false
            disabledInfo = extraContainer?.dataDisabledMessage ?: ""
            holder!!.dataInfoLayout!!.visibility = View.VISIBLE
            // For data, addonList[0] is used when nothing is subscribed, which is safe because the
            // list always has at least the dummy. Calls and SMS pass null instead, and their
            // binders then treat the selected value as 0.
            bindDataInfo(if (subscribedAddon != null) subscribedAddon else addonList[0], false)
        } else if (addonType == AddonType.calls) {
            val extraContainer = observer.customizeData.extraDataContainer
            abortEdit = extraContainer?.isCallsDisabled == false
            disabledInfo = extraContainer?.callsDisabledMessage ?: ""
            holder!!.dataInfoLayout!!.visibility = View.VISIBLE
            bindCallsInfo(subscribedAddon, false)
        } else if (addonType == AddonType.sms) {
            val extraContainer = observer.customizeData.extraDataContainer
            abortEdit = extraContainer?.isSmsDisabled == false
            disabledInfo = extraContainer?.smsDisabledMessage ?: ""
            holder!!.dataInfoLayout!!.visibility = View.VISIBLE
            bindSmsInfo(subscribedAddon, false)
        } else {
            holder!!.dataInfoLayout!!.visibility = View.GONE
        }

        // The seek bar gets the item count, the shared callback, the subscribed position and the
        // last user-selected position (-1 if none since the last bindData).
        holder!!.seekBar!!.setup(addonList.size, seekBarListener, selectedIndex, this.selectedIndex)

        // In a dead zone the seek bar is disabled and dimmed to 30% opacity; otherwise it is
        // enabled and fully opaque.
        val deadZone = AmApplication.AppAccessor.instance().appComponent().accountManager().account().isDeadZone()

        holder!!.seekBar!!.setEnabled(!deadZone)
        holder!!.seekBar!!.alpha = if(!deadZone) 1F else 0.3F

        var addonName = String()
        if (addonType == AddonType.data) {
            addonName = context.getString(R.string.customize_data_plan_title)
        } else if (addonType == AddonType.calls) {
            addonName = context.getString(R.string.customize_calls_plan_title)
        } else if (addonType == AddonType.sms) {
            addonName = context.getString(R.string.customize_sms_plan_title)
        }
        // Unknown types get an empty title.
        holder!!.title.setText(addonName)

        // The overlay covers the seek bar only while editing is blocked, and its click handler is
        // built with the type's disabled message; when editing is allowed the listener is cleared.
        holder!!.seekBarOverlay!!.visibility = if (abortEdit) View.GONE else View.VISIBLE
        val multiClick = if (abortEdit) null else MultiClickListener(this, 5, disabledInfo)
        holder!!.seekBarOverlay!!.setOnClickListener(multiClick)

        val preferences: UserGuidePreferences = UserGuidePreferences(AmApplication.AppAccessor.appContext())
        val count = preferences.sharedPrefs.getInt("launch_count", 0)
        val forcedTooltip = preferences.sharedPrefs.getBoolean("tooltip_customize_plan", false)
        val show = !forcedTooltip
        // The delayed action is posted only when the stored launch count is exactly 6, the
        // "tooltip_customize_plan" flag is false, and the card is the data card; it runs 1.5 s
        // later on the card view and is posted again on each createView under these conditions.
        if (count == 6 && show) {
            if (addonType == AddonType.data) {
                val runnable = MultiActionRunnable(this, 1, preferences)
                holder!!.cardLayout!!.postDelayed(runnable, 1500)
            }
        }
        return convertView
    }

    /**
     * Rebuilds the add-on list from a new model the same way the constructor does, but a null
     * container is handled here by using an empty list; views are not rebound until createView
     * runs again.
     */
    override fun bindData(model: BaseDataModel?) {
        if (model is CustomizeDataModel) {
            userPlan = model.userPlanModel

            val container = model.extraDataContainer
            val data = when (addonType) {
                AddonType.data -> container?.extraDataAddonList ?: ArrayList()
                AddonType.calls -> container?.extraCallsAddonList ?: ArrayList()
                AddonType.sms -> container?.extraSmsAddonList ?: ArrayList()
                else -> ArrayList()
            }
            addonList = ArrayList(data)
            Collections.sort(addonList)
            addDummyItem(addonList)
            // Forgets the user's previous seek-bar choice so the next createView positions only by
            // the subscribed add-on.
            selectedIndex = -1
        }
    }

    fun inflateView(inflater: LayoutInflater?, group: ViewGroup?): View? {
        // Inflated with attachToRoot false so the caller's list attaches it; the holder is stored
        // as the tag so later createView calls can reuse it.
        val view = inflater?.inflate(R.layout.customize_data_plan_item, group, false)
        holder = if (null == view) null else ItemHolder(view)
        view?.tag = holder
        return view
    }

    /**
     * Returns the basic plan's allowance for the given type, or 0 when there is no basic plan, no
     * entry for the type, or the type is not data, calls or SMS.
     */
    fun getBaseAmount(type: AddonType): Int {
        val basicPlan = userPlan.basicPlan
        var comparator: BasicDataModel? = null
        if (basicPlan != null) {
            comparator = when (type) {
                AddonType.data -> basicPlan.data
                AddonType.calls -> basicPlan.calls
                AddonType.sms -> basicPlan.sms
                else -> null
            }
        }
        return comparator?.allowance ?: 0
    }

    /**
     * Returns the currently subscribed add-on of the given type, or null when nothing is
     * subscribed or the type has no slot.
     */
    fun getSubscribedAddon(type: AddonType): ExtraAddonModel? {
        val subscribedAddons = userPlan.subscribedAddon
        var subscribedAddon: ExtraAddonModel? = null
        if (subscribedAddons != null) {
            when (type) {
                AddonType.data -> subscribedAddon = subscribedAddons.dataAddon
                AddonType.calls -> subscribedAddon = subscribedAddons.callsAddon
                AddonType.sms -> subscribedAddon = subscribedAddons.smsAddon
                else -> {}
            }
        }
        return subscribedAddon
    }

    /**
     * Builds the calls breakdown: an optional bonus row followed by a base row whose value is the
     * chosen add-on plus the plan allowance, then shows a formatted total. It does nothing for
     * other types, but still notifies when asked.
     */
    fun bindCallsInfo(model: ExtraAddonModel?, notifyListener: Boolean) {
        if (addonType == AddonType.calls) {
            val resource = context.resources
            var title: String? = resource.getString(R.string.customize_bonus_data)

            val dataList = ArrayList<CustomizeDataDetailsItem>()
            var bonusCallInfo = 0.0
            val selectedAddon = model?.value ?: 0.0
            val baseCallInfo = getBaseAmount(addonType)
            val totalValue = selectedAddon + baseCallInfo

            var subscribedAddons = userPlan.subscribedAddon
            val bonusVoiceList = subscribedAddons?.bonus?.callsBonuses
            if (!MiscUtils.isListEmpty(bonusVoiceList)) {
                val magentaGold = R.color.golden_circle_subscription_success_dialog_title_color
                val green = R.color.green
                // Bonus rows use the gold colour for Golden Circle members and green otherwise;
                // the membership provider is resolved from Koin on each call.
                val subtitleColor = if (KoinJavaComponent.get<MembershipProvider>(MembershipProvider::class.java, null, null).isGoldenCircle()) magentaGold else green

                for (item in bonusVoiceList!!) {
                    bonusCallInfo += item.value
                    // With exactly one bonus its own title replaces the generic bonus label; with
                    // several, the generic label is kept and their values are summed.
                    if (bonusVoiceList.size == 1) title = item.title
                }

                var dataItem = CustomizeDataDetailsItem(context, title!!, bonusCallInfo, UnitType.seconds, subtitleColor)
                dataList.add(dataItem)
            }

            val value = resource.getString(R.string.customize_base_data)
            val dataItem = CustomizeDataDetailsItem(context, value, totalValue, UnitType.seconds, R.color.blue)
            dataList.add(dataItem)

            val adapter = DataInfoAdapter(context, dataList)
            holder!!.dataInfoList!!.adapter = adapter
            ViewUtils.setListViewHeight(holder!!.dataInfoList)

            // The total is truncated to whole seconds. secondsTotal holds whole minutes and min
            // holds whole hours. For example, 150 gives "2" + minute_m + " 30" + second_s, 120
            // gives "2 minutes", and 5430 gives 1 hour and 90 % 60 = 30 minutes, with leftover
            // seconds dropped.
            var totalInfo = (bonusCallInfo + totalValue).toInt()
            val sbuTotal = StringBuilder()
            val secondsFrac = totalInfo % 60
            val secondsTotal = totalInfo / 60
            val min = secondsTotal / 60

            // A total of zero is labelled in minutes, not seconds.
            if (totalInfo == 0) {
                sbuTotal.append(totalInfo)
                sbuTotal.append(" ")
                sbuTotal.append(UsageFormatter.getResourceString(R.string.minutes))
            } else if (totalInfo == 1) {
                sbuTotal.append(totalInfo)
                sbuTotal.append(" ")
                sbuTotal.append(UsageFormatter.getResourceString(R.string.second))
            } else if (totalInfo > 1 && totalInfo < 60) {
                sbuTotal.append(totalInfo)
                sbuTotal.append(" ")
                sbuTotal.append(UsageFormatter.getResourceString(R.string.seconds))
            } else if (totalInfo == 60) {
                sbuTotal.append(secondsTotal)
                sbuTotal.append(" ")
                sbuTotal.append(UsageFormatter.getResourceString(R.string.minute))
            } else if (totalInfo > 60 && totalInfo < 3600) {
                if (secondsFrac != 0) {
                    val unit = UsageFormatter.getResourceString(R.string.minute_m)
                    sbuTotal.append(secondsTotal)
                    sbuTotal.append(unit)
                    sbuTotal.append(" ")
                    val unitSeconds = UsageFormatter.getResourceString(R.string.second_s)
                    sbuTotal.append(secondsFrac)
                    sbuTotal.append(unitSeconds)
                } else {
                    val unit = UsageFormatter.getResourceString(R.string.minutes)
                    sbuTotal.append(secondsTotal)
                    sbuTotal.append(" ")
                    sbuTotal.append(unit)
                }
            } else {
                val unitHour = UsageFormatter.getResourceString(R.string.hour_h)
                sbuTotal.append(min)
                sbuTotal.append(unitHour)
                sbuTotal.append(" ")
                val unitMinute = UsageFormatter.getResourceString(R.string.minute_m)
                sbuTotal.append(secondsTotal % 60)
                sbuTotal.append(unitMinute)
            }

            val customizeTotalInfo = sbuTotal.toString()
            holder!!.totalDataInfo!!.setPreText(customizeTotalInfo)
        }
        if (notifyListener) notifyListener(model)
    }

    /**
     * Two add-ons match only when both are non-null and both ids are non-blank and equal ignoring
     * case.
     */
    fun isSameAddon(addon: ExtraAddonModel?, subscribedAddon: ExtraAddonModel?): Boolean {
        if (addon == null || subscribedAddon == null) return false
        val id = addon.addonId
        val subscribedId = subscribedAddon.addonId
        return !MiscUtils.isBlank(id) && !MiscUtils.isBlank(subscribedId) && id.equals(subscribedId, true)
    }

    private val seekBarListener = object : CustomizeSeekBar.SeekBarCallback {

        // index and visualIndex are kept separate: index becomes the stored selection, while
        // visualIndex chooses which add-on's value the floating label shows (its value plus the
        // plan allowance, formatted in the add-on's unit).
        override fun onProgressChanged(index: Int, visualIndex: Int, progressX: Float) {
            // update information whenever customize seekbar progress changes
            selectedIndex = index
            val currentAddon = addonList[visualIndex]
            val unavailable = context.getString(R.string.not_available)
            val totalValue = currentAddon.value + getBaseAmount(addonType)
            val data = UsageFormatter.formatUsage(totalValue, currentAddon.unitType)
            holder!!.seekBarDataInfo!!.setPreText(data)

            var width = holder!!.seekBarDataInfo!!.width
            // Before the label is measured its width is 0, so 50 dp is used to keep the clamp
            // meaningful.
            width = if (width == 0) ViewUtils.dpToPx(50F, context) else width
            val paddingLayout = holder!!.seekBarLayout
            val paddingStart = paddingLayout!!.paddingLeft
            val paddingEnd = paddingLayout.paddingRight
            val slideStart = paddingLayout.left
            val slideEnd = paddingLayout.right
            // Keeps the label inside the padded track; for example, with left 0, padding 16 on
            // each side, right 400 and label width 60, x is clamped to the range 16 to 324.
            val minStart = slideStart + paddingStart
            val maxEnd = slideEnd - paddingEnd - width

            var progressValue = progressX
            if (progressValue < minStart) {
                progressValue = minStart.toFloat()
            } else if (progressValue > maxEnd) {
                progressValue = maxEnd.toFloat()
            }
            selectedIndex = index
            holder!!.seekBarDataInfo!!.x = progressValue
        }

        // Uses index, not visualIndex, to pick the add-on, rebuilds the matching breakdown and
        // notifies the listener.
        override fun onTrackingStopped(index: Int) {
            // update information when customize seekbar is unselected
            val model = addonList[index]
            if (addonType == AddonType.data) bindDataInfo(model, true)
            if (addonType == AddonType.calls) bindCallsInfo(model, true)
            if (addonType == AddonType.sms) bindSmsInfo(model, true)
        }

    }

    /**
     * With no subscription, choosing the dummy counts as unchanged and any other choice (including
     * null) as changed. With a subscription, any add-on whose id differs from it counts as
     * changed. This relies on addDummyItem using the id "dummy".
     */
    fun notifyListener(model: ExtraAddonModel?) {
        val subscribedAddon = getSubscribedAddon(addonType)

        val isChanged = if (subscribedAddon == null) {
            model == null || !"dummy".equals(model.addonId, true)
        } else !isSameAddon(model, subscribedAddon)
        listener?.onAddonChanged(model, isChanged)
    }

    /**
     * Builds the data breakdown: a bonus row (always present, even at 0), one row per general
     * add-on that has data and is flagged future, and a base row of the chosen add-on plus the
     * plan allowance. The total sums all three and is formatted by UsageFormatter.formatDataSize.
     */
    fun bindDataInfo(model: ExtraAddonModel?, notifyListener: Boolean) {
        if (addonType == AddonType.data) {
            val subscribedAddons = userPlan.subscribedAddon
            var bonusDataInfo = 0.0
            val dataList = ArrayList<CustomizeDataDetailsItem>()

            val allAvailableBonus = subscribedAddons?.bonus?.dataBonuses
            if (allAvailableBonus != null && allAvailableBonus.isNotEmpty()) {
                // Every data bonus is summed into a single row; no per-bonus titles are used here,
                // unlike calls and SMS.
                allAvailableBonus.forEach { t -> bonusDataInfo += t.value }
            }

            val datum: CustomizeDataDetailsItem
            val resource = context.resources
            val dataText = resource.getString(R.string.customize_bonus_data)
            datum = CustomizeDataDetailsItem(context, dataText, bonusDataInfo, UnitType.kilobyte, R.color.green)
            dataList.add(datum)


            AppLogger.tag("CustomizePlanItem").log("onDataInfoUpdated Called")

            val generalAddonList = subscribedAddons?.generalAddons
            var generalDataMB = 0.0
            if (generalAddonList != null && !MiscUtils.isListEmpty(generalAddonList)) {
                for (generalAddon in generalAddonList) {
                    if (generalAddon.hasData() && generalAddon.future) {
                        val data = generalAddon.dataKb
                        val info = CustomizeDataDetailsItem(context, generalAddon.title, data, UnitType.kilobyte, R.color.blue)
                        dataList.add(info)
                        generalDataMB += data
                    }
                }
            }

            val selectedDataMB = model?.value ?: 0.0
            val baseDataMB = getBaseAmount(addonType)
            val totalMegaBytes = selectedDataMB + baseDataMB

            val baseData = CustomizeDataDetailsItem(context, resource.getString(R.string.customize_base_data), totalMegaBytes, UnitType.kilobyte, R.color.blue)
            dataList.add(baseData)

            val dataInfoAdapter = DataInfoAdapter(context, dataList)
            holder!!.dataInfoList!!.adapter = dataInfoAdapter

            ViewUtils.setListViewHeight(holder!!.dataInfoList)

            val totalBytes = bonusDataInfo + totalMegaBytes + generalDataMB
            val totalData = UsageFormatter.formatDataSize(totalBytes, true)
            holder!!.totalDataInfo!!.setPreText(totalData)
        }
        if (notifyListener) notifyListener(model)
    }

    /**
     * Same layout as the calls breakdown but in SMS units; the total is shown using
     * Double.toString, so 150 messages display as "150.0".
     */
    fun bindSmsInfo(model: ExtraAddonModel?, notifyListener: Boolean) {
        if (addonType == AddonType.sms) {
            val resource = context.resources
            var title: String? = resource.getString(R.string.customize_bonus_data)

            val dataList = ArrayList<CustomizeDataDetailsItem>()
            var bonusSmsInfo = 0.0
            val selectedAddon = model?.value ?: 0.0
            val baseSmsInfo = getBaseAmount(addonType)
            val totalValue = selectedAddon + baseSmsInfo

            var subscribedAddons = userPlan.subscribedAddon
            val bonusSmsList = subscribedAddons?.bonus?.smsBonuses
            if (!MiscUtils.isListEmpty(bonusSmsList)) {
                val magentaGold = R.color.golden_circle_subscription_success_dialog_title_color
                val green = R.color.green
                val subtitleColor = if (KoinJavaComponent.get<MembershipProvider>(MembershipProvider::class.java, null, null).isGoldenCircle()) magentaGold else green

                for (item in bonusSmsList!!) {
                    bonusSmsInfo += item.value
                    if (bonusSmsList.size == 1) title = item.title
                }

                var dataItem = CustomizeDataDetailsItem(context, title!!, bonusSmsInfo, UnitType.sms, subtitleColor)
                dataList.add(dataItem)
            }

            val value = resource.getString(R.string.customize_base_data)
            val dataItem = CustomizeDataDetailsItem(context, value, totalValue, UnitType.sms, R.color.blue)
            dataList.add(dataItem)

            val adapter = DataInfoAdapter(context, dataList)
            holder!!.dataInfoList!!.adapter = adapter

            ViewUtils.setListViewHeight(holder!!.dataInfoList)

            val totalInfo = bonusSmsInfo + totalValue
            val customizeTotalInfo = totalInfo.toString()
            holder!!.totalDataInfo!!.setPreText(customizeTotalInfo)
        }
        if (notifyListener) notifyListener(model)
    }

    /**
     * Chooses the dummy's unit from the add-on type, falling back to kilobytes for other types.
     */
    fun addDummyItem(list: ArrayList<ExtraAddonModel>) {
        var unitType = UnitType.kilobyte
        if (addonType == AddonType.data) unitType = UnitType.kilobyte
        else if (addonType == AddonType.calls) unitType = UnitType.seconds
        else if (addonType == AddonType.sms) unitType = UnitType.sms

        val model = list.iterator()
        var prefix = ""
        var postfix = ""
        // Borrows the prefix and postfix from the first add-on that has a price so the zero-priced
        // dummy formats like its neighbours; with no priced add-on both stay empty.
        while (model.hasNext()) {
            val price = model.next().price
            if (price != null) {
                prefix = price.prefix
                postfix = price.postfix
                break
            }
        }

        val dummyId = "dummy"
        val dummyValue = 0.0
        val dummyPrice = PriceModel(0.0, 0.0, prefix, postfix)
        val dummyPaymentType = PaymentType.postponed
        val dummyRecurrent = false
        val dummy = ExtraAddonModel(dummyId, addonType, dummyValue, unitType, dummyPrice, dummyPaymentType, dummyRecurrent)
        // The dummy goes first so that position 0 means "no extra add-on"; notifyListener
        // recognises it by its id.
        list.add(0, dummy)

        val subscribedAddon = getSubscribedAddon(addonType)
        if (subscribedAddon != null) {
            // When the subscribed add-on is absent from the offered list (or the list holds only
            // the dummy), a copy of it is added so the seek bar can start at it. Its value is
            // truncated to a whole number, so 1536.7 becomes 1536.0, and the list is then sorted
            // again, which sets the final positions, including the dummy's.
            val needToAdd = if (list.size == 1) true else !list.any { addon -> isSameAddon(subscribedAddon, addon) }
            if (needToAdd) {
                val addonId = subscribedAddon.addonId
                val dataMB = subscribedAddon.value.toInt().toDouble()
                val addonUnit = subscribedAddon.unitType
                val rightDummy = ExtraAddonModel(addonId, addonType, dataMB, addonUnit, subscribedAddon.price, subscribedAddon.paymentType, subscribedAddon.isRecurrent)
                list.add(1, rightDummy)
                Collections.sort(list)
            }
        }
    }

}
