package serverconfig

/**
 * The server's settings as the app keeps them: which support channels it shows and the customer
 * service hours.
 */
interface ServerSettingsStore {
    fun hasCarrierNetwork(): Boolean

    fun isNetworkShown(): Boolean

    fun isWhatsappShown(): Boolean

    fun isChatShown(): Boolean

    fun isFaqShown(): Boolean

    fun isEmailShown(): Boolean

    fun getCustomerServiceEndTime(): String?

    fun getCustomerServiceStartTime(): String?

    fun clearAll2()
}
