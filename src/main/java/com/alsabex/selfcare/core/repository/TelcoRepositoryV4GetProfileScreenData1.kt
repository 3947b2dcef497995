/*
 * Wraps the response's profile in a ProfileDataModel and shows it through showProfile, then stores
 * the card's last four digits and its card type name through CreditCardPrefixSaver.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.util.CreditCardPrefixSaver
import account.json.UserProfileResponse

internal class TelcoRepositoryV4GetProfileScreenData1(private val repository: TelcoRepositoryV4) : Function1<UserProfileResponse, Unit> {
    override fun invoke(response: UserProfileResponse) {
        val profileResponse = response.profile
        repository.bonusDataSource.showProfile(TransportResult.defaultResult, ProfileDataModel(profileResponse))
        // The safe calls pass null for either argument when the profile, its creditCardInfo or its
        // cardType is missing.
        CreditCardPrefixSaver.saveCreditCardPrefix(profileResponse?.creditCardInfo?.last4Digits, profileResponse?.creditCardInfo?.cardType?.name)
    }
}
