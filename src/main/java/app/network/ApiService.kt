package app.network

import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.SubscribeAction
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.io.File
import java.util.Date
import java.util.HashMap
import java.util.HashSet

/**
 * Every request here returns a ConsumerSingleObserver. Only clearSession differs: it returns a
 * CallbackCompletableObserver, and that result may be null.
 */
interface ApiService {
    fun getUsageHistory(msisdn: String): ConsumerSingleObserver
    fun getBalanceHistory(
        startItem: Int, pageSize: Int,
        searchMonthHistory: Int
    ): ConsumerSingleObserver

    fun getDailyMovies(date: Date): ConsumerSingleObserver
    fun getMovieFilters(): ConsumerSingleObserver
    fun getOffers(): ConsumerSingleObserver
    fun getMovieDetails(slotId: String): ConsumerSingleObserver
    fun getMovieTags(): ConsumerSingleObserver
    /**
     * msisdn is nullable here, unlike the non-null msisdn taken by getUsageHistory.
     */
    fun getAccountInfo(msisdn: String?): ConsumerSingleObserver
    fun getPlans(): ConsumerSingleObserver
    fun subscribePlan(action: SubscribeAction, plan: String?): ConsumerSingleObserver
    fun getBillDetails(id: String): ConsumerSingleObserver
    fun getInvoice(invoiceId: String): ConsumerSingleObserver
    fun getNotifications(): ConsumerSingleObserver
    fun getSubscriptions(): ConsumerSingleObserver
    /**
     * The HashSet is star-projected, so the compiler does not check its element type.
     */
    fun updateNotificationSettings(settings: HashSet<*>?): ConsumerSingleObserver
    fun getRoamingStatus(): ConsumerSingleObserver
    fun makePayment(
        fullPlanId: String, telephoneNumber: String, typeOfPayment: PaymentType
        , save: Boolean
    ): ConsumerSingleObserver

    fun getAppConfig(): ConsumerSingleObserver
    fun getBetaStatus(): ConsumerSingleObserver
    fun updateProfile(inputStream: Any, userId: String?): ConsumerSingleObserver
    fun getProfile(): ConsumerSingleObserver
    fun checkShowCsButton(userId: String?): ConsumerSingleObserver
    fun createZendeskTicket(
        complaintId: String,
        topic: String,
        dateTime: Date,
        fields: HashMap<String, String>,
        username: String,
        email: String,
        message: String
    ): ConsumerSingleObserver

    fun sendContacts(contacts: List<*>?): ConsumerSingleObserver
    fun getTicket(id: String?): ConsumerSingleObserver
    fun getCountryInfo(iso: String?): ConsumerSingleObserver
    fun getStoreItems(): ConsumerSingleObserver
    fun uploadFile(inputStream: File, lang: String): ConsumerSingleObserver

    fun uploadDocument(inputStream: File, docLabel: String): ConsumerSingleObserver
    /**
     * The return type is nullable, so callers must handle a null result.
     */
    fun clearSession(): CallbackCompletableObserver?
}
