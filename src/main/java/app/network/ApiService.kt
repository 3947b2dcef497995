/*
 * Declares the app's remote operations for account and profile details, plans and add-ons, number
 * porting, documents, settings, bonuses, referrals and support tickets. Callers get an RxJava
 * observer object back instead of a stream. Because those observer types also implement
 * Disposable, a caller can keep the return value and dispose of it to drop a result it no longer
 * needs. The wildcard type parameter hides each result type from callers.
 */
package app.network

import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.SubscribeAction
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.io.File
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import app.referral.PlanChangeItem

/**
 * Every request here returns a ConsumerSingleObserver. Only doDeactivation differs: it returns a
 * CallbackCompletableObserver.
 */
interface ApiService {
    fun verifyUserPasscode(passcodeValue: String): ConsumerSingleObserver<*>
    fun doUpdateUserDetails(file: File?, email: String?): ConsumerSingleObserver<*>
    fun subscribeComponents(plans: List<PlanChangeItem>): ConsumerSingleObserver<*>
    fun subscribeGeneralAddon(action: SubscribeAction, addonId: String): ConsumerSingleObserver<*>
    fun getLeaderboardScreenData(): ConsumerSingleObserver<*>
    fun setPromoCode(promoCode: String): ConsumerSingleObserver<*>
    /**
     * Only the porting number, donor network and owner ID type are required; the start date, extra
     * parameter map, owner name and owner ID number may all be null.
     */
    fun doPortIn(
        portingNumber: String,
        donorNetwork: String,
        startDate: Date?,
        extraParams: HashMap<String, Any?>?,
        registeredOwnerName: String?,
        registeredOwnerIdType: String,
        registeredOwnerIdNumber: String?
    ): ConsumerSingleObserver<*>
    fun upgradePlan(startDate: Date?): ConsumerSingleObserver<*>
    fun getPortInState(): ConsumerSingleObserver<*>
    fun doBirthdayVerification(day: Int, month: Int, year: Int): ConsumerSingleObserver<*>
    fun doUploadDocument(file: File?, docType: String?): ConsumerSingleObserver<*>
    fun getCountryListData(): ConsumerSingleObserver<*>
    fun addReferralCode(referralCode: String?): ConsumerSingleObserver<*>
    fun getBoostAvailableDetails(): ConsumerSingleObserver<*>
    fun getPromoPurchaseRedirectUrl(addonId: String): ConsumerSingleObserver<*>
    /**
     * The value is untyped and nullable, so one method serves every settings key, whatever type
     * its value has.
     */
    fun doSaveSettings(value: Any?, key: String): ConsumerSingleObserver<*>
    fun getCirclesZeroUpgradeDetails(): ConsumerSingleObserver<*>
    fun doDeactivation(): CallbackCompletableObserver
    fun buyTalkCredit(addonId: String?): ConsumerSingleObserver<*>
    fun getProfileScreenData(): ConsumerSingleObserver<*>
    /**
     * Every argument except the isGeneralAddon flag is nullable, so a call may name neither a paid
     * nor a free add-on.
     */
    fun purchaseBoost(
        addonId: String?,
        freeAddonId: String?,
        paymentType: PaymentType?,
        isGeneralAddon: Boolean
    ): ConsumerSingleObserver<*>
    fun getUserProfileDetails(): ConsumerSingleObserver<*>
    /**
     * The set's element type allows null entries, so implementations must tolerate them.
     */
    fun doSyncSettings(set: HashSet<String?>): ConsumerSingleObserver<*>
    fun getRatesScreenData(planId: String?): ConsumerSingleObserver<*>
    fun doActivateBonus(bonusId: String): ConsumerSingleObserver<*>
    fun getBonusScreenData(): ConsumerSingleObserver<*>
    fun getCustomizeScreenData(): ConsumerSingleObserver<*>
    fun cancelPorting(portingNumber: String?): ConsumerSingleObserver<*>
    fun getZendeskTickets(): ConsumerSingleObserver<*>
    fun getBillHistoryDetails(): ConsumerSingleObserver<*>
}
