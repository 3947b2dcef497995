/*
 * Tracks a plan being customized by comparing each addon type's starting addon with the one now
 * subscribed in customizeData. Construction calls loadAddons, which indexes the subscribed general
 * addons by id for containsSubAddon. Callers record the starting addons through putInitialAddon.
 * isPlanChanged and getTotalPrice then read those together with the current userPlanModel.
 */
package customize

import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.BasicDataModel
import com.alsabex.api.model.account.ExtraAddonModel
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.util.MiscUtils
import logging.AppLogger
import java.util.Objects

class CustomizedPlanTracker(var customizeData: CustomizeDataModel) {

    /**
     * Maps a general addon id to every subscribed general addon carrying that id; loadAddons
     * rebuilds it.
     */
    private var subAddonsByBaseId: HashMap<String, ArrayList<GeneralAddonModel>>? = null
    private var loaded: Boolean = false

    // initial addon per type, compared against the subscribed ones in isPlanChanged()
    val initialAddons: MutableMap<AddonType, ExtraAddonModel> = HashMap()

    init {
        loadAddons(customizeData.userPlanModel)

    }

    /**
     * Returns the basic plan's allowance for data, calls or sms. It returns 0 when the plan, its
     * entry for that type, or the type itself is missing.
     */
    fun getBasicAllowance(addonType: AddonType): Int {


        var allowance = 0
        val basicPlanModel = customizeData.userPlanModel.basicPlan
        if (basicPlanModel != null) {
            val basicDataModel: BasicDataModel? =
                if (addonType === AddonType.data) basicPlanModel.data
                else if (addonType === AddonType.calls) basicPlanModel.calls
                else if (addonType === AddonType.sms) basicPlanModel.sms
                else null
            if (basicDataModel != null) {
                allowance = basicDataModel.allowance
            }
        }
        return allowance
    }

    fun getTotalPrice(): PriceModel {

        // Both the basic plan and its price must be present; the !! throws otherwise.
        val basicPlan = customizeData.userPlanModel.basicPlan!!.price!!

        val defaultPrice = basicPlan.value

        // Each step adds the initial addon's price and subtracts the subscribed one's, with absent
        // addons counting as 0. Example: base 30, initial data addon 5, subscribed data addon 8,
        // no calls or sms addons: 30 + 5 - 8 = 27.
        val dataPrice = defaultPrice +
                getAddonPrice(initialAddons[AddonType.data]) -
                getAddonPrice(getSubscribedAddon(AddonType.data))

        val callPrice = dataPrice +
                getAddonPrice(initialAddons[AddonType.calls]) -
                getAddonPrice(getSubscribedAddon(AddonType.calls))

        val smsPrice = callPrice +
                getAddonPrice(initialAddons[AddonType.sms]) -
                getAddonPrice(getSubscribedAddon(AddonType.sms))

        val updatedPriceModel = PriceModel(
            smsPrice,
            basicPlan.getDiscount(),
            basicPlan.prefix,
            basicPlan.postfix
        )

        return updatedPriceModel

    }

    /**
     * Keeps one addon per addonType, so a later call for the same type replaces the earlier one;
     * null is ignored.
     */
    fun putInitialAddon(addonModel: ExtraAddonModel?) {
        if (Objects.nonNull(addonModel)) {
            val t = addonModel!!.addonType
            initialAddons.put(t, addonModel)
        }
    }

    fun getSubscribedAddon(type: AddonType): ExtraAddonModel? {
        var addonModel: ExtraAddonModel? = null
        val subscribedAddon = customizeData.userPlanModel.subscribedAddon
        if (subscribedAddon != null) {
            if (type === AddonType.data) {
                addonModel = subscribedAddon.dataAddon
            } else if (type === AddonType.calls) {
                addonModel = subscribedAddon.callsAddon
            } else if (type === AddonType.sms) {
                addonModel = subscribedAddon.smsAddon
            }
        }
        return addonModel
    }

    fun isPlanChanged(): Boolean {
        val initialDataAddon = initialAddons[AddonType.data]
        val activeDataAddon = getSubscribedAddon(AddonType.data)
        // The active addon goes first. A missing active addon counts as unchanged only if the
        // initial one is also missing or dummy. A present active addon against a missing initial
        // one counts as changed.
        val isDataChanged = !isSameAddon(activeDataAddon, initialDataAddon)
        val initialCallsAddon: ExtraAddonModel? = initialAddons[AddonType.calls]
        val activeCallsAddon: ExtraAddonModel? = getSubscribedAddon(AddonType.calls)
        val isCallsChanged = !isSameAddon(activeCallsAddon, initialCallsAddon)
        val initialSmsAddon = initialAddons[AddonType.sms]
        val activeSmsAddon = getSubscribedAddon(AddonType.sms)
        val isSmsChanged = !isSameAddon(activeSmsAddon, initialSmsAddon)
        AppLogger.tag("CustomizedPlanObserver")
            .debug("isPlanChanged : isDataChanged: $isDataChanged isCallsChanged : $isCallsChanged isSmsChanged : $isSmsChanged")
        return isDataChanged || isCallsChanged || isSmsChanged
    }


    fun containsSubAddon(baseAddonId: String, addonId: String?): Boolean {
        // baseAddonId must be a key filled by loadAddons; the !! throws when it has no entry.
        val subAddonList: List<GeneralAddonModel> = subAddonsByBaseId!![baseAddonId]!!
        if (MiscUtils.isListEmpty(subAddonList)) {
            return false
        }
        for (addonModel: GeneralAddonModel in subAddonList) {
            val list = addonModel.mSubAddonList

                if (MiscUtils.isListEmpty(list)) continue
            for (subAddon: GeneralAddonModel in list) {
                // Ids compare case-insensitively, and the first match across all lists ends the
                // search.
                if (addonId.equals(subAddon.id, ignoreCase = true)) {

                    return true
                }
            }
        }
        return false
    }

    fun loadAddons(userPlanModel: UserPlanModel) {
        // Pull out all addons
        subAddonsByBaseId = HashMap()
        // The map is reset before these early returns. A plan without subscribed or general addons
        // therefore leaves it empty rather than holding a previous plan's entries.
        val subscribedAddonModel = userPlanModel.subscribedAddon ?: return

        val addons = subscribedAddonModel.generalAddons ?: return

        for (item in addons) {
            val addonId = item.id

            if (subAddonsByBaseId!!.containsKey(addonId)) {
                val itemList = subAddonsByBaseId!![addonId]
                itemList?.add(item)
            } else {
                val newList = ArrayList<GeneralAddonModel>()
                newList.add(item)
                subAddonsByBaseId!![addonId] = newList
            }
        }
    }

    companion object {


        fun getAddonPrice(addonModel: ExtraAddonModel?): Double {
            return if (Objects.nonNull(addonModel) && Objects.nonNull(addonModel!!.price))
                addonModel!!.price!!.value
            else
                0.0
        }

        fun getAddonAmount(addonModel: ExtraAddonModel?): Float {
            return if (Objects.nonNull(addonModel)) {
                addonModel!!.value.toFloat()
            }
            else
                0.toFloat()
        }

        /**
         * A null addon counts as dummy, as does one whose addonId equals "dummy" in any case.
         */
        fun isDummyAddon(addonModel: ExtraAddonModel?): Boolean {
            return addonModel == null || "dummy".equals(
                addonModel.addonId,
                ignoreCase = true
            )
        }

        /**
         * Asymmetric on null: with addonA null, the result is true only when addonB is null or
         * dummy, while a non-null addonA against a null addonB gives false. Otherwise both ids
         * must be non-blank and equal ignoring case.
         */
        fun isSameAddon(addonA: ExtraAddonModel?, addonB: ExtraAddonModel?): Boolean {

            if (addonA == null) {
                return isDummyAddon(addonB)
            }

            if (addonB == null) {
                return false
            }

            val addonIdA = addonA.addonId
            val addonIdB = addonB.addonId
            return !MiscUtils.isBlank(addonIdA) &&
                    !MiscUtils.isBlank(addonIdB) &&
                    addonIdA.equals(addonIdB, ignoreCase = true)
        }
    }
}
