/*
 * Builds the profile screen's content and turns its taps into navigation requests. fetchData picks
 * one of two sources: a widget layout from the delegated QuiltRepository, when the remote flags
 * and minimum app version allow it, or the item list from ProfileRepository. Either way it pushes
 * Loading and then one result state through viewStateSubject, with a fixed settings and logout
 * list when the load fails. Row and button taps mostly set navigationEvent to an int code. The
 * avatar, settings and auto-debit calls reload the profile when they succeed and set showError
 * when they fail.
 */
package com.alsabex.selfcare.ui.profile.viewmodel

import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import autodebit.AutoDebitToggleRequest
import settings.request.AutoDebitV2Request
import com.alsabex.fbrc.ProfileRC
import com.alsabex.fbrc.ShopRC
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.repository.MarketingSettingsRepository
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.repo.network.profile.ProfileRepository
import com.alsabex.selfcare.util.webview.BasicAuthParam
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.kddi.kdla.jp.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.AppLogger
import app.user.CredentialsPreferences
import app.user.UserPreferences
import app.profile.items.ProfileItem
import app.profile.items.PurchaseItem
import app.profile.items.SettingsItem
import app.quilt.QuiltRepository
import app.quilt.QuiltRepository.QuiltResult
import app.quilt2.SanitizedQuiltResponse
import retrofit2.HttpException
import rxutil.withRetries
import app.settings.SettingsOptionsSetRequest
import java.io.File

/**
 * Implements QuiltRepository by delegating to api, so calls such as fetchQuiltStatus in fetchData
 * go straight to api.
 */
class ProfileViewModel(
    private val repository: ProfileRepository,
    private val settingsRepository: MarketingSettingsRepository,
    private val api: QuiltRepository,
    val shopRc: ShopRC,
    val profileRc: ProfileRC,
    private val useFlags: QuiltUseFlags,
    private val profileSettings: UserPreferences,
    private val appSettings: CredentialsPreferences,
    private val autoDebitRepository: BillsRepository,
) : ViewModel(), QuiltRepository by api  {

    /**
     * fetchData emits Loading first and then QuiltLoaded, ItemsLoaded or TooManyRequests.
     */
    sealed class ViewState {
        object Loading : ViewState()
        class ItemsLoaded(val items: List<ProfileItem>) : ViewState()
        class QuiltLoaded(val quiltResponse: SanitizedQuiltResponse) : ViewState()
        object TooManyRequests : ViewState()
        class BasicAuthRequired(val url: String?, val authParam: BasicAuthParam?) : ViewState()
    }

    /**
     * A PublishSubject does not replay, so a screen must subscribe before fetchData runs or it
     * misses Loading and possibly the result. viewStates exposes this same subject as a plain
     * Observable.
     */
    val viewStateSubject = PublishSubject.create<ViewState>()
    val viewStates: Observable<ViewState> = viewStateSubject
    /**
     * Holds every subscription this class makes, so onCleared can dispose all of them at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Only ever set to true in this class, by the failure branches of the avatar, settings and
     * auto-debit calls.
     */
    val showError = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    /**
     * A null value means no row has asked for a screen. canEdit tests for null, and read forwards
     * the value to navigationEvent.
     */
    val count = MutableLiveData<Int?>()
    val title = MutableLiveData<String>()
    val message = MutableLiveData<String>()
    var bundle: Bundle? = null
    val autoDebitEnabled = ObservableField<Boolean>()

    /** The screen that the rows and cards open next (the screen shows it), with [navigationBundle] as its arguments. */
    val navigationEvent = MutableLiveData<Int>()
    /** The profile's picture and nickname handed to the screen it opens (FragmentEventObserver case 7). */
    val profileImageUrl = MutableLiveData<String?>()
    val profileNickname = MutableLiveData<String?>()
    /**
     * Delegates to bundle, so reading or writing navigationBundle reads or writes the same field
     * as bundle.
     */
    var navigationBundle: Bundle? by ::bundle
    val navigationEvents: PublishSubject<Navigation> = PublishSubject.create()
    val profileEvents: PublishSubject<ProfileEvent> = PublishSubject.create()
    val selectedItem = MutableLiveData<Int>()

    /** The directory listing's new state, asked for in its dialog when the row is tapped. */
    val subscribeAction = MutableLiveData<Boolean>()
    val directoryListingEvent = MutableLiveData<Boolean>()

    sealed class Navigation {
        class OpenWebView(val url: String?, val authParam: BasicAuthParam?) : Navigation()
    }

    sealed class ProfileEvent {
        class OpenContact(val email: String, val subject: String?) : ProfileEvent()
    }

    /** The error view's retry: loads the profile again. */
    fun reload() = fetchData()

    /** Whether a row has asked, through [count], for a screen to open. */
    fun canEdit(): Boolean = count.value != null

    /** Opens the screen [count] names, with the names [title] and [message] hold as its arguments. */
    fun read() {
        // The arguments are set before navigationEvent changes. An observer that reads
        // navigationBundle when the event arrives then gets these names and not the previous
        // bundle.
        navigationBundle = Bundle().apply {
            putString("first_name", title.value)
            putString("last_name", message.value)
        }
        navigationEvent.value = count.value
    }

    fun onEditProfileClicked(item: ProfileItem) {
        navigationEvent.value = 2006
    }

    fun onPrimaryActionClicked() {
        navigationEvent.value = 2006
    }

    fun onSecondaryActionClicked() {
        navigationEvent.value = 2005
    }

    fun onTertiaryActionClicked(item: ProfileItem) {
        navigationEvent.value = 2009
    }

    fun onDirectoryListingClicked(isChecked: Boolean) {
        // The stored state is the opposite of the current one: a checked row gives false.
        // directoryListingEvent then signals the screen to show its dialog.
        subscribeAction.value = !isChecked
        directoryListingEvent.value = true
    }

    fun onChangeCardClicked() {
        navigationEvent.value = 2004
    }

    fun onBillingAddressEditClicked() {
        navigationEvent.value = 2005
    }

    fun onSettingsItemClicked(item: SettingsItem) {
        // The item's iconRes value is used as the navigation code itself.
        navigationEvent.value = item.iconRes
    }

    fun onPurchaseClicked(item: PurchaseItem) {
        // The link comes from the profile remote config and has no basic-auth parameter.
        navigationEvents.onNext(Navigation.OpenWebView(profileRc.profileBuyDeviceCardLink.url, null))
    }

    fun fetchData() {
        // A missing minimum version becomes -1, which the check below treats as having no
        // restriction.
        val minReq = profileRc.quiltProfilePayload.minSupportedVersion ?: -1

        // A negative minimum version means no version restriction
        val useQuilt = useFlags.quiltProfileEnabled() && profileRc.isQuiltProfileEnabled &&
                (appSettings.appVersionCode >= minReq || minReq < 0)
        // Worked example: with minReq 120, version 118 fails the check and version 120 passes.
        // With minReq -1, any version passes as long as both flags are on.
        if (useQuilt) {
            // startWith puts Loading ahead of the result. onErrorReturn turns every upstream error
            // into a state, so the subscriber, which has no error handler, receives exactly one
            // state after Loading.
            disposables.add(
                fetchQuiltStatus("profile", true)
                    .flatMap<ViewState> {
                        // Only an Ok result with at least one widget is shown. An empty layout or
                        // any other result becomes an error, so the fallback list appears instead.
                        when (it) {
                            is QuiltResult.Ok ->
                                if (it.response.widgets.isEmpty()) {
                                    // A plain Throwable is not an HttpException, so this case
                                    // falls through to the fallback list rather than
                                    // TooManyRequests.
                                    Observable.error(Throwable())
                                } else {
                                    Observable.just(ViewState.QuiltLoaded(it.response))
                                }
                            else -> Observable.error(Throwable())
                        }
                    }
                    .startWith(ViewState.Loading)
                    .onErrorReturn {
                        AppLogger.e(it)
                        // HTTP 429 is reported as its own state only on this path. The repository
                        // path below shows the fallback list for every error.
                        if (it is HttpException && it.code() == 429) ViewState.TooManyRequests
                        else ViewState.ItemsLoaded(

                            ArrayList<ProfileItem>().apply {
                                // The fallback order is settings, then logout. With the onboarding
                                // flag on, the tutorial item is inserted at index 1, giving
                                // settings, tutorial, logout.
                                add(SettingsItem(R.string.settings_option_title, 1007))
                                add(SettingsItem(R.string.logout_option_title, 3001))
                                if (useFlags.appOnboardingV2Enabled()) {
                                    add(1,
                                        SettingsItem(
                                            R.string.settings_option_app_tutorial,
                                            3024
                                        )
                                    )
                                }
                            }
                        )
                    }
                    .subscribe(viewStateSubject::onNext)
            )
        } else {
            disposables.add(
                repository.getProfileData().flatMapObservable<ViewState> {
                    Observable.just(ViewState.ItemsLoaded(it))
                }
                    .startWith(ViewState.Loading)
                    .onErrorReturn {
                        AppLogger.e(it)
                        // This fallback list repeats the one on the path above, so a change to
                        // either list needs the same change in the other.
                        ViewState.ItemsLoaded(
                            ArrayList<ProfileItem>().apply {
                                add(SettingsItem(R.string.settings_option_title, 1007))
                                add(SettingsItem(R.string.logout_option_title, 3001))
                                if (useFlags.appOnboardingV2Enabled()) {
                                    add(
                                        1,
                                        SettingsItem(
                                            R.string.settings_option_app_tutorial,
                                            3024
                                        )
                                    )
                                }
                            }
                        )
                    }
                    .subscribe(viewStateSubject::onNext)
            )
        }
    }

    fun updateProfileImage(file: File?) {
        disposables.add(
            repository.setProfileImage(file, true).subscribe({ fileId ->
                if (fileId.isNotEmpty()) {
                    fetchData()
                    AmApplication.instance.appComponent.profileComponent.profileCache.refresh()
                }
            }, AppLogger::e)
        )
    }

    fun deleteProfileImage() {
        disposables.add(
            repository.setProfileImage(null, true).subscribe({
                // Only the response "1" counts as a deletion. On it the stored avatar id and local
                // path are reset, the profile reloads and the avatar image cache is cleared. Any
                // other response shows the error.
                if(it == "1"){
                                profileSettings.avatarExternalId = ""
                                profileSettings.avatarLocalPath = ""
                                fetchData()
                                AmApplication.instance.appComponent.imageComponent.imageLoader.avatarCache.clear()
                            } else showError.value = true
                        },
                {
                    AppLogger.logThrowable(it)
                    showError.value = true
                }
            )
        )
    }

    fun updateSettingsOptions(option: SettingsOptionsSetRequest) {
        disposables.add(
            settingsRepository.fetchSettings(
                option
            )
                .subscribe({
                    // optInt falls back to -1 when "code" is missing or not a number, so that case
                    // shows the error. Any code of 0 or more reloads the profile.
                    val code = it.optInt("code", -1)
                    if (code > -1) {
                        fetchData()
                    } else {
                        showError.value = true
                    }
                }, {
                    AppLogger.logThrowable(it)
                    showError.value = true
                })
        )
    }

    fun toggleAutoDebitOption(autoDebitV2: AutoDebitV2Request) {

        // A missing or non-Boolean "auto_debit" entry becomes false, so the request then asks to
        // disable auto-debit.
        val isEnabled = autoDebitV2.body["auto_debit"] as? Boolean ?: false
        val requestBody = AutoDebitToggleRequest(isEnabled)

        // The call runs on the io scheduler and its result is observed on the main thread. That
        // matters because showError is set with value, which LiveData allows only on the main
        // thread.
        disposables.add(
            withRetries(
                2L,
                autoDebitRepository.api.toggleAutoDebitV2(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            )
                .subscribe({ response ->
                    if (response.code() > -1) {
                        // A response code of 0 or more reloads the profile. A lower code is logged
                        // and shown as an error.
                        fetchData()
                    } else {
                        AppLogger.logMessage(response.code().toString())
                        showError.value = true
                    }
                }, {
                    AppLogger.e(it)
                    showError.value = true
                })
        )
    }

    public override fun onCleared() {
        super.onCleared()
        // Disposing stops every load and update still in flight, so none of them can emit states
        // or set LiveData after the screen is gone.
        disposables.dispose()
        // api's own onCleared is called as well, because this class delegates QuiltRepository to
        // it.
        api.onCleared()
    }
}
