/*
 * Turns account-screen requests into ApiService calls and turns their replies into
 * AccountCallbacks events. Each request method hands back the Disposable from the data source at
 * once. The reply later arrives through one of the AccountView or PortInRepository show methods.
 * Most of those wrap the TransportResult in an ErrorState and pass it to one fixed callback, and
 * the pairs are set only by the method bodies, so showLoader reaches onAccountRefreshed.
 * uploadDocument first copies the picked file into local storage. showProfile stores the profile's
 * fields in preferences before it notifies anyone.
 */
package app.account.presenter

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.account.AccountComponent
import state.ErrorState
import app.accountview.AccountView
import app.apierror.TransportResult
import app.callback.AccountCallbacks
import logging.AppLogger
import app.network.ApiService
import app.portin.PortInRepository
import app.referral.ActionModel
import app.referral.AddonItem
import app.referral.PlanChangeItem
import app.referral.PromoCodeModel
import app.referral.ReferralCodeModel
import app.user.SecurePreferences
import app.user.UserPreferences
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.PlanUpgradeModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.controller.internal.InternalLayerException
import com.alsabex.selfcare.core.controller.transport.TransportLayerException
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.data.model.RatesModel
import com.alsabex.selfcare.util.FileUtils
import java.io.File
import java.util.Date
import java.util.Locale
import org.koin.java.KoinJavaComponent
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * The presenter keeps only the application context, the data source and the callbacks object it
 * takes from presenterState at construction.
 */
class UsageAccountPresenter(application: Application,
                            private val dataSource: ApiService,
                            presenterState: AccountComponent): AccountView, PortInRepository {
    private val appContext: Context = application.applicationContext
    /**
     * The callbacks object is read once, so every reply in this class goes to this same instance,
     * even if presenterState hands out a different one later.
     */
    private val responseHandler: AccountCallbacks = presenterState.presenterState().callbacks
    /**
     * SecurePreferences is resolved through Koin on the first access to value, which only happens
     * in showProfile when a successful profile has a first name, last name or email.
     */
    private val lazySettings: Lazy<SecurePreferences> = KoinJavaComponent.inject(SecurePreferences::class.java)

    /**
     * The returned Disposable is the running request, and a caller keeps it to cancel that
     * request.
     */
    fun fetchCurrentPlan(): Disposable {
        return dataSource.getCustomizeScreenData()
    }

    fun fetchPlanList(): Disposable {
        // The country is null here, so this is the same request as loadRates(null).
        return dataSource.getRatesScreenData(null)
    }

    fun fetchPaymentMethods(): Disposable {
        return dataSource.getProfileScreenData()
    }

    /** The rates screen's loader: [loadRates]. */
    val ratesLoader: UsageAccountPresenter
        get() = this

    /** The rates of the given country; the reply reaches the account listeners' onRatesLoaded. */
    fun loadRates(countryIso: String?): Disposable {
        return dataSource.getRatesScreenData(countryIso)
    }

    fun fetchAccountInfo(): Disposable {
        return dataSource.getUserProfileDetails()
    }

    fun fetchUsageSummary(): Disposable {
        // fetchCurrentPlan, fetchUsageSummary, fetchDataUsage and fetchUsageByDate all issue the
        // same getCustomizeScreenData request.
        return dataSource.getCustomizeScreenData()
    }

    fun fetchDataUsage(year: Int, month: Int, day: Int): Disposable {
        return dataSource.getCustomizeScreenData()
    }

    fun fetchUsageByDate(date: Date?): Disposable {
        return dataSource.getCustomizeScreenData()
    }

    fun fetchBalance(): Disposable {
        return dataSource.getBillHistoryDetails()
    }

    fun fetchAddons(): Disposable {
        return dataSource.getBoostAvailableDetails()
    }

    fun fetchAddonDetail(addonId: String): Disposable {
        // The addon's details are requested through the promo purchase redirect-URL call, keyed by
        // addonId.
        return dataSource.getPromoPurchaseRedirectUrl(addonId)
    }

    fun fetchMainAccount(): Disposable {
        return dataSource.getUserProfileDetails()
    }

    fun fetchPromotions(): Disposable {
        return dataSource.getBonusScreenData()
    }

    fun fetchBonusList(): Disposable {
        return dataSource.getBonusScreenData()
    }

    fun purchaseAddon(addonId: String?, freeAddonId: String?, paymentType: PaymentType?, isUpgrade: Boolean): Disposable {
        // All four arguments, including null ids or payment type, go to purchaseBoost as given.
        return dataSource.purchaseBoost(addonId, freeAddonId, paymentType, isUpgrade)
    }

    fun applyPromoCode(promoCode: String): Disposable {
        return dataSource.setPromoCode(promoCode)
    }

    fun subscribeAddon(subscribe: SubscribeAction, addonId: String): Disposable {
        return dataSource.subscribeGeneralAddon(subscribe, addonId)
    }

    fun updatePlan(planChangeList: List<PlanChangeItem>): Disposable {
        return dataSource.subscribeComponents(planChangeList)
    }

    fun claimBonus(bonusId: String): Disposable {
        return dataSource.doActivateBonus(bonusId)
    }

    fun verifyPasscode(passcodeValue: String): Disposable {
        return dataSource.verifyUserPasscode(passcodeValue)
    }

    override fun showLoader(result: TransportResult) {
        // Each show method below builds the ErrorState the same way: the result's success flag and
        // code, plus its transport exception converted by toInternalException.
        responseHandler.onAccountRefreshed(ErrorState(result.success, result.code, toInternalException(result.exception)))
    }

    override fun hideLoader(result: TransportResult) {
        responseHandler.onAccountLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)))
    }

    override fun setLoading(result: TransportResult, enabled: Boolean) {
        responseHandler.onVisibilityChanged(ErrorState(result.success, result.code, toInternalException(result.exception)), enabled)
    }

    override fun setRefreshing(result: TransportResult, enabled: Boolean) {
        responseHandler.onFlagUpdated(ErrorState(result.success, result.code, toInternalException(result.exception)), enabled)
    }

    override fun showContent(result: TransportResult) {
        responseHandler.onPortInRequestDone(ErrorState(result.success, result.code, toInternalException(result.exception)))
    }

    override fun showOffline(result: TransportResult) {
        responseHandler.onAccountSaved(ErrorState(result.success, result.code, toInternalException(result.exception)))
    }

    override fun showRetry(result: TransportResult) {
        responseHandler.onPortInCancelDone(ErrorState(result.success, result.code, toInternalException(result.exception)))
    }

    override fun showErrorMessage(result: TransportResult, errorMessage: String?) {
        responseHandler.onMessageReceived(ErrorState(result.success, result.code, toInternalException(result.exception)), errorMessage)
    }

    override fun showPlanDetails(result: TransportResult, plan: ActionModel?) {
        responseHandler.onStatusChanged(ErrorState(result.success, result.code, toInternalException(result.exception)), plan)
    }

    override fun showPlansAndAddons(
        result: TransportResult,
        plans: List<AddonItem>?,
        addons: List<AddonItem>?
    ) {
        responseHandler.onListsLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)), plans, addons)
    }

    override fun showLeaderboard(
        result: TransportResult,
        model: LeaderBoardScreenData?
    ) {
        responseHandler.onLeaderBoardLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)), model)
    }

    override fun showBoostAddons(result: TransportResult, addons: List<BoostAddonModel>?) {
        responseHandler.onBoostAddonsLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)), addons)
    }

    override fun showReferralCode(result: TransportResult, referralCode: ReferralCodeModel?) {
        responseHandler.onErrorReceived(ErrorState(result.success, result.code, toInternalException(result.exception)), referralCode)
    }

    override fun showOrderSummary(result: TransportResult, summary: PromoCodeModel?) {
        responseHandler.onConfigLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)), summary)
    }

    override fun showBanner(
        result: TransportResult,
        message: String?,
        isDismissible: Boolean,
        type: Boolean,
        refresh: Boolean
    ) {
        // message, type and refresh are passed on in that order.
        responseHandler.onOptionsUpdated(ErrorState(result.success, result.code, toInternalException(result.exception)), message, type, refresh)
    }

    override fun showBonusScreen(
        result: TransportResult,
        data: BonusScreenDataModel?
    ) {
        responseHandler.onBonusScreenLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)), data)
    }

    override fun showPortInStatus(
        result: TransportResult,
        status: PortInStatusModel?
    ) {
        responseHandler.onPortInStatusLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)), status)
    }

    override fun showCustomizeData(
        result: TransportResult,
        data: CustomizeDataModel?
    ) {
        responseHandler.onCustomizeLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)), data)
    }

    override fun showEmptyState(result: TransportResult) {
        responseHandler.onActionCompleted(ErrorState(result.success, result.code, toInternalException(result.exception)))
    }

    override fun showPromoPopup(result: TransportResult, popup: PopupModel?) {
        // A null popup sends no callback at all, while showPopup passes a null popup on to
        // onPopupLoaded.
        if(popup != null) {
            responseHandler.onPopupDismissed(ErrorState(result.success, result.code, toInternalException(result.exception)), popup)
        }
    }

    override fun showPopup(result: TransportResult, popup: PopupModel?) {
        responseHandler.onPopupLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)), popup)
    }

    override fun showPlanUpgrade(result: TransportResult, data: PlanUpgradeModel?) {
        responseHandler.onPlanUpgradeLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)), data)
    }

    override fun showDialog(result: TransportResult, key: String, value: String?) {
        responseHandler.onValueUpdated(ErrorState(result.success, result.code, toInternalException(result.exception)), key, value)
    }

    override fun showRates(result: TransportResult, rates: RatesModel?) {
        responseHandler.onRatesLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)), rates)
    }

    override fun requestPortIn(
        portingNumber: String,
        donorNetwork: String,
        portNumberValidityDate: Date?,
        buildDetails: HashMap<String, String>?,
        registeredOwnerName: String,
        registeredOwnerMiddleName: String?,
        registeredOwnerIdNumber: String
    ): Disposable {
        // buildDetails is copied into a HashMap<String, Any?> to fit doPortIn's parameter, a null
        // map stays null, and a null middle name is sent as an empty string.
        return dataSource.doPortIn(portingNumber, donorNetwork, portNumberValidityDate, buildDetails?.let { HashMap<String, Any?>(it) },
            registeredOwnerName, registeredOwnerMiddleName.orEmpty(), registeredOwnerIdNumber)
    }

    override fun loadPortInStatus(): Disposable {
        return dataSource.getPortInState()
    }

    /**
     * The picked file is copied into a local File first, and only that copy is uploaded. If no
     * copy is made, no request is sent and the failure is reported through showDialog.
     */
    override fun uploadDocument(fileUri: Uri?, documentType: String?, fileName: String?): Disposable {
        var destFile: File? = null
        try{
            // The extension check ignores case. For example "Scan.PNG" lowercases to "scan.png"
            // and counts as an image, "id.pdf" does not, and a null or empty name is never an
            // image.
            val isImage = if (!TextUtils.isEmpty(fileName)) {
                val lower =
                    fileName!!.lowercase(Locale.getDefault())
                lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".jpeg") || lower.endsWith(
                    ".bmp"
                )
            } else {
                false
            }
            destFile = if (isImage)
                // The non-null assertion holds here because isImage can only be true for a
                // non-empty name. Non-image files are copied unchanged, and a null name becomes an
                // empty string.
                FileUtils.copyAndCompressFile(appContext, fileName!!, fileUri, 1)
            else FileUtils.copyUriToFile(appContext, fileUri, fileName.orEmpty())
            // If the copy returns null, destFile!! throws here. The catch below takes that
            // exception, and the method falls through to the failure branch.
            AppLogger.withTag("OtherUsageManagerCommon").info("doUploadDocument : file name : " + destFile!!.name + ",  Path :" + destFile!!.path)
        }catch (e: Exception) {
            // Any exception from copying or logging is logged and dropped rather than rethrown. A
            // file that was already assigned is still uploaded.
            AppLogger.withTag("OtherUsageManagerCommon").error(e)
        }
        // A file that could not be copied fails the upload as a failed request does.
        return destFile?.let { dataSource.doUploadDocument(it, documentType) } ?: Disposables.empty().also {
            // The failure reaches onValueUpdated before this method returns. It is keyed by
            // documentType, or an empty string when documentType is null, and it has a null value.
            showDialog(TransportResult.ResultFactory.fromApiException(null), documentType.orEmpty(), null)
        }
    }

    override fun showTickets(
        result: TransportResult,
        data: List<ZendeskTicketModel>?
    ) {
        responseHandler.onTicketsLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)), data)
    }

    /**
     * The stored profile fields are updated only when the request succeeded. The callback fires
     * whenever a profile is present, whether or not the request succeeded.
     */
    override fun showProfile(result: TransportResult, profile: ProfileDataModel?) {
        if(result.success) {
            profile?.let {
                val userProfile = it.userProfileModel
                val userPreferences = UserPreferences(AmApplication.instance)
                // A profile whose userProfileModel is null makes this assertion throw, so neither
                // preferences nor the callback are touched.
                userProfile!!.let { profile ->
                    profile.firstName?.let { name ->
                        lazySettings.value.putEncryptedString("first_name", name, false)
                    }
                    profile.lastName?.let { name ->
                        lazySettings.value.setLastName(name)
                    }
                    // The old avatar id must be read before it is overwritten on the next line,
                    // because the change check below compares against it.
                    val previousAvatarId = userPreferences.avatarExternalId
                    profile.avatarId?.let { id ->
                        userPreferences.setAvatarExternalId(id)
                    }
                    userPreferences.putBoolean("port_in", profile.isPortInShown)
                    userPreferences.putString("nick_name", profile.nickName)

                    profile.avatarId?.let { serverAssignedAvatarId ->
                        val serverAvatarId = serverAssignedAvatarId
                        val cachedServerAvatarId = previousAvatarId
                        var localAvatarCacheFilePath = userPreferences.getAvatarLocalPath()
                        // a cached avatar path inside the app's files dir is discarded
                        if ( localAvatarCacheFilePath.trim().startsWith(AmApplication.instance.filesDir.absolutePath)) {
                            userPreferences.setAvatarLocalPath("")
                            localAvatarCacheFilePath = ""
                        }
                        userPreferences.setAvatarExternalId(serverAvatarId)
                        // With a stored id "a1" and a server id "a2", the avatar cache is
                        // reloaded. With "a1" both times and a non-empty local path, nothing is
                        // reloaded. With "a1" both times and an empty or just-cleared path, the
                        // cache is reloaded.
                        if (!TextUtils.isEmpty(serverAvatarId)) {
                            serverAvatarId?.let {
                                userPreferences.avatarExternalId = serverAvatarId
                            }
                            if (serverAvatarId != cachedServerAvatarId || TextUtils.isEmpty(localAvatarCacheFilePath)) {
                                // avatar changed or no local copy: reload the avatar cache
                                val avatarCache = AmApplication.appComponent().getK6Service().avatarCache()
                                // reset() is called first, and refresh() is called on what reset()
                                // returns.
                                avatarCache.reset().refresh()
                            }
                        } else {
                            // An empty server avatar id clears both the stored id and the local
                            // path, and also clears the session account's cache.
                            userPreferences.avatarExternalId = ""
                            userPreferences.setAvatarLocalPath("")
                            val userAcct = AmApplication.appComponent().getK6Service().userSession().account()

                            userAcct.cache.clear()
                        }
                    }

                    // The first name and the email are stored encrypted under "first_name" and
                    // "user_email", and the last name goes through setLastName. Null values leave
                    // the existing entries as they were.
                    profile.email?.value?.let { email ->
                        lazySettings.value.putEncryptedString("user_email", email, false)
                    }
                }
            }
        }
        // This runs after the storing above, so listeners that read preferences on onProfileLoaded
        // already see the new values when the request succeeded.
        if (profile != null) {
            responseHandler.onProfileLoaded(ErrorState(result.success, result.code, toInternalException(result.exception)), profile)
        }
    }

    // copies the transport error's details into the exception handed to the callbacks
    private fun toInternalException(exception: TransportLayerException?): InternalLayerException? {
        // Without a transport exception, the ErrorState carries a null exception.
        if (exception == null) {
            return null
        }
        // All fields are copied as they are, except that a null errorImg becomes an empty string.
        return InternalLayerException(exception.errorCode, exception.errorTitle, exception.errorMessage,
            exception.errorImg.orEmpty(), exception.blockUntil, exception.httpCode, exception.actionsData)
    }
}
