/*
 * Turns profile API calls into RxJava Singles that run on the io scheduler and deliver results on
 * the Android main thread, each wrapped by withDelay with a delay of 0L. updateProfile starts the
 * email, nickname and image updates in parallel and zips their results into one response.
 * getProfileData converts one layout response into an ordered list of profile items, dropping any
 * section whose data is absent and appending settings entries gated by flags. As a side effect,
 * building that list writes the card details into UserPreferences.
 */
package com.alsabex.selfcare.repo.network.profile

import config.ApiConfig
import com.alsabex.api.model.account.AddressModel
import com.alsabex.selfcare.core.repository.VerificationTokenRepo
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.kddi.kdla.jp.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import profile.api.ProfileApi
import app.profile.dto.ProfileResponse as GenericResponse
import app.profile.dto.SetBillingAddressRequest
import app.profile.dto.SetNicknameRequest
import app.profile.dto.SetProfileEmailRequest
import app.profile.items.DirectoryListingItem
import app.profile.items.InsuranceItem
import app.profile.items.PaymentInfoItem
import app.profile.items.ProfileBillingInfoItem
import app.profile.items.ProfileInfoItem
import app.profile.items.ProfileItem
import app.profile.items.PurchaseItem
import app.profile.items.SettingsItem
import profile.update.UpdateProfileRequestDto
import profile.update.UpdateProfileResponseDto
import rxutil.withDelay
import app.user.CredentialsPreferences
import app.user.UserPreferences

/**
 * The api handles every network call, session supplies the optional verification token, prefs
 * receives cached card data, and flags and cmsUseFlags decide which settings entries appear.
 */
class ProfileRepository(
    val api: ProfileApi,
    val session: VerificationTokenRepo,
    val prefs : UserPreferences,
    val flags: CredentialsPreferences,
    val cmsUseFlags: QuiltUseFlags
) {
    fun setBillingAddress(
        address: AddressModel,
        withVerification: Boolean
    ): Single<Boolean> {
        // A temporary token is taken only when the caller asks for verification and the
        // validate-API feature flag is on; otherwise the request carries a null token.
        val token = if (withVerification && FeatureFlags.getInstance().validateApiEnabled()) session.takeTempToken() else null
        // The response body is discarded and mapped to true, so a failed call reaches the
        // subscriber as an error rather than as false.
        return withDelay(
            0L,
            api.setBillingAddress(SetBillingAddressRequest(
                blockTowerNumber = address.blockTowerNumber,
                streetBuildingName = address.streetBuildingName,
                floorNumber = address.floorNumber,
                unitNumber = address.unitNumber,
                postalCode = address.postalCode,
                cityName = address.cityName,
                districtName = address.districtName,
                suburb = address.suburb,
                state = address.state,
                uuid = ApiConfig.requestId().toString(),
                token = token
            ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ).map { true }
    }

    /**
     * A part the request did not change yields an empty string, so if only the nickname changed to
     * "Kai", the zipped strings are "", "Kai", "".
     */
    fun updateProfile(req : UpdateProfileRequestDto) : Single<UpdateProfileResponseDto>{
        val updateEmail = if(req.hasUpdatedEmail) {
            val email = req.emailAddress
            setEmailAddress(email).map { email }
        }else{
            Single.just("")
        }
        val updateNickname = if(req.hasUpdatedNickname) {
            val nickname = req.nickname
            setNickname(nickname).map { nickname }
        }else{
            Single.just("")
        }

        // zip emits only after all three Singles succeed, and any single failure fails the whole
        // update; the argument order must match the combiner's email, nickname, image parameters.
        return Single.zip(updateEmail, updateNickname, setProfileImage(req.profileImage, req.hasUpdatedProfileImage), ProfileUpdateCombiner(this, req))
    }

    /**
     * Reached only when every part succeeded, which is why status is hard-coded to true; the
     * repository reference is held but not read here.
     */
    private class ProfileUpdateCombiner(val repository: ProfileRepository, val req: UpdateProfileRequestDto): Function3<String, String, String, UpdateProfileResponseDto> {
        override fun apply(updateEmail: String, updateNickname: String, updateProfileID: String): UpdateProfileResponseDto {
            return UpdateProfileResponseDto(
                status = true,
                hasUpdatedEmail = req.hasUpdatedEmail,
                hasUpdatedProfileImage = req.hasUpdatedProfileImage,
                hasUpdatedNickname = req.hasUpdatedNickname,
                newNickname =  updateNickname,
                newEmailAddress = updateEmail,
                fileId = updateProfileID,
            )
        }
    }

    /**
     * Returns "" when the image is untouched, "1" after a deletion, and the uploaded file id or ""
     * after an upload.
     */
    fun setProfileImage(file: File?, updateProfile: Boolean): Single<String> {
        return if(!updateProfile) Single.just("")
        else if(file == null) {
            withDelay(
                0L,
                api.deleteProfileImage()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            ).map { "1" }
        } else {
            // The type string has no subtype, so the resulting media type may be null, and the
            // body is then created without a content type.
            val mediaType = "image".toMediaTypeOrNull()

            val requestFile = RequestBody.create(mediaType, file)

            // The server receives the image under the multipart field name "content", along with
            // the local file name.
            val body = MultipartBody.Part.createFormData("content", file.name, requestFile)

            withDelay(
                0L,
                api.uploadProfileImage(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            ).map {
                val id = it.fileId
                // A missing or empty id collapses to "", which matches the value returned when no
                // image update was requested.
                if(id.isNullOrEmpty()) "" else id
            }
        }
    }

    /**
     * Used only by updateProfile, whose map replaces this response with the submitted email.
     */
    private fun setEmailAddress(emailAddress: String) : Single<GenericResponse> {
        return withDelay(
            0L,
            api.setEmail(SetProfileEmailRequest(emailAddress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
    }

    /**
     * Used only by updateProfile, whose map replaces this response with the submitted nickname.
     */
    private fun setNickname(nickname: String): Single<GenericResponse>{
        return withDelay(
            0L,
            api.setNickname(SetNicknameRequest(nickname))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
    }

    /**
     * Each section is a zero-or-one element Observable, so a section whose filter rejects the
     * response contributes nothing to the final list.
     */
    fun getProfileData() : Single<List<ProfileItem>> {
        return withDelay(
            0L,
            api.getLayoutProfileInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .flatMapObservable { profileResponse ->
                val observables = mutableListOf<Observable<out ProfileItem>>()

                // Profile info
                observables.add(Observable.just(profileResponse)
                    .filter { it.profileInfo?.personalDetails != null }
                    .map {
                        // The filter above has already ensured that profileInfo is non-null.
                        ProfileInfoItem(it.profileInfo!!)
                    }
                )

                // Directory listing
                observables.add(Observable.just(profileResponse)
                    .filter { it.profileInfo?.personalDetails?.isEnabled != null }
                    .map {
                        // The filter guarantees that isEnabled is non-null, so the false fallback
                        // only satisfies the type checker.
                        DirectoryListingItem(it.profileInfo?.personalDetails?.isEnabled ?: false)
                    }
                )
                // insurance
                observables.add(Observable.just(profileResponse)
                    .filter { !it.insurance?.header.isNullOrEmpty() }
                    .map {
                        // A non-empty header implies that insurance is non-null, which the
                        // assertion relies on.
                        InsuranceItem(it.insurance!!)
                    }
                )
                // buy device
                observables.add(Observable.just(profileResponse)
                    .filter{ !it.device?.name.isNullOrEmpty() }
                    .map {
                        // A non-empty device name implies that device is non-null.
                        PurchaseItem(it.device!!)
                    }
                )
                // payment info: mask the card number and cache the card details
                observables.add(Observable.just(profileResponse)
                    .filter { it.payment?.card != null }
                    .map {
                        // For card number "4242", the response's card is changed in place to "xxxx
                        // xxxx xxxx 4242", and that masked form is what gets cached and displayed.
                        val cardNumber = it.payment?.card?.cardNumber
                        it.payment?.card?.cardNumber =
                            "xxxx xxxx xxxx $cardNumber"
                        // Card id and number are rewritten in preferences each time this list is
                        // built and the payment section is present.
                        prefs.setCardId(it.payment?.card?.cardId)
                        prefs.setCardNumber(it.payment?.card?.cardNumber ?: "")
                        PaymentInfoItem(it.payment!!)
                    }
                )
                // Billing info
                observables.add(Observable.just(profileResponse)
                    .filter { it.billing?.billingAddress != null }
                    .map {
                       // The filter checked billingAddress, which can only be non-null when
                       // billing itself is non-null.
                       ProfileBillingInfoItem(it.billing!!)
                    }
                )

                // promo code
                if (flags.isPromoCodeEnabled()) {
                    // The promo code entry is added only when the credentials flag enables it.
                    observables.add(
                        Observable.just(SettingsItem(R.string.settings_promocode_title, 1017)))
                }

                // settings option
                observables.add(Observable.just(SettingsItem(R.string.settings_option_title, 1007)))

                // app tutorial
                if (cmsUseFlags.appOnboardingV2Enabled()) {
                    // The tutorial entry depends on the CMS onboarding flag.
                    observables.add(Observable.just(SettingsItem(R.string.settings_option_app_tutorial, 3024)))
                }

                // Logout
                observables.add(Observable.just(SettingsItem(R.string.logout_option_title, 3001)))

                // Every source here is a synchronous Observable.just, so the merged stream keeps
                // insertion order, and toList emits that ordered list; any error is delayed until
                // all sources finish.
                Observable.mergeDelayError(observables)
            }.toList()
    }

}
