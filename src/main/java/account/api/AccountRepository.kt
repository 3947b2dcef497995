package account.api

import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest

/** The data rollover page's account calls: the page itself and the add-on it subscribes or drops. */
class AccountRepository(private val api: AccountApi) {
    fun getUnlimitedRollOverPage(type: String, headerCarousel: Boolean) = api.fetchDataRollOverDetails(type, headerCarousel)

    fun purchaseAddon(request: PurchaseAddonApiRequest) = api.purchaseAddon(request)
}
