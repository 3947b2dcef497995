/*
 * Holds a user's profile as one serializable object: name parts, contact and payment details, plan
 * and account status, dates and several nested models. The constructor sets every field except the
 * nick name. Afterwards only the nick name can change, through its setter, and the public
 * lockdownModel field can be reassigned directly. getFullName combines first and last name with
 * fallbacks for missing parts, and the other getters return stored fields unchanged.
 */
package com.alsabex.api.model.account;

import android.text.TextUtils;

import com.alsabex.api.model.circlesswitch.CirclesSwitchModel;
import com.alsabex.api.model.circleszero.CirclesZeroModel;
import com.alsabex.api.model.circleszero.RoamingIDDModel;

import java.io.Serializable;
import java.util.Date;

/**
 * Data model to encapsulate User's Profile Details.
 */
public class UserProfileModel implements Serializable{

    /**
     * Fixed stream version; objects serialized under a different value fail to deserialize with
     * InvalidClassException, so change it only when the serialized form is meant to break.
     */
    private static final long serialVersionUID = 1536813242L;

    private final String mFirstName;
    private final String mMiddleName;
    private final String mLastName;
    /**
     * Not set by the constructor, so it stays null until setNickName is called.
     */
    private String mNickName;
    private final AddressModel mAddress;
    private final EmailModel mEmail;
    /**
     * Public and non-final, so any holder of the profile can replace it after construction.
     */
    public LockdownModel lockdownModel;
    private final CreditCardInfo mCreditCardInfo;
    private PriceModel roamingCapAmount;
    private boolean showPortIn;
    private String serviceInstanceNumber;

    private final String mPlanName;
    private final Date mTerminationDate;
    private final CirclesSwitchModel mCirclesSwitchModel;
    private final BoostRewards mBoostRewards;
    private final Date suspensionEndDate;
    private final CirclesZeroModel mCirclesZeroModel;
    private final AccountAccessibilityModel mAccountAccessibilityModel;
    private final RoamingIDDModel mRoamingIDDModel;
    private final String mAccountStatus;
    private final GameBannerModel mGameBannerModel;
    private final GoldenCircleModel mGoldenCircleModel;
    private final String customerIdentification;
    private final String dob;
    private String mAvatarId;

    /**
     * Setters
     */

    public final void setNickName(String nickName) {
        mNickName = nickName;
    }

    /**
     * Getters
     */

    public final AddressModel getAddress() {
        return mAddress;
    }

    public final String getAvatarId() {
        return mAvatarId;
    }

    public final BoostRewards getBoostRewards() {
        return mBoostRewards;
    }

    public final CirclesSwitchModel getCirclesSwitchModel() {
        return mCirclesSwitchModel;
    }

    public final CreditCardInfo getCreditCardInfo() {
        return mCreditCardInfo;
    }

    public final String getCustomerIdentification() {
        return customerIdentification;
    }

    /**
     * Builds the name from first and last name only. TextUtils.isEmpty treats null and "" as
     * missing, but a blank string such as " " counts as present. Examples: "Ann" and "Lee" give
     * "Ann Lee", "Ann" and null give "Ann", null and "Lee" give "Lee", and two missing parts give
     * "", never null.
     */
    public final String getFullName() {
        String firstName = mFirstName;
        String lastName = mLastName;
        String fullName = "";

        if (!TextUtils.isEmpty(firstName)) {
            if (!TextUtils.isEmpty(lastName)) {
                // fullName is still "" here, so the result is just the first name, a space and the
                // last name.
                fullName = fullName + firstName + " " + lastName;
            } else {
                fullName = firstName;
            }
        } else if (!TextUtils.isEmpty(lastName)) {
            fullName = lastName;
        }

        return fullName;
    }

    public final String getDob() {
        return dob;
    }

    public final EmailModel getEmail() {
        return mEmail;
    }

    public final String getFirstName() {
        return mFirstName;
    }

    public final String getLastName() {
        return mLastName;
    }

    public final String getNickName() {
        return mNickName;
    }

    public final String getPlanName() {
        return mPlanName;
    }

    public final String getServiceInstanceNumber() {
        return serviceInstanceNumber;
    }

    /**
     * Returns the Date object passed to the constructor, not a copy, so a caller that modifies it
     * changes this profile too.
     */
    public final Date getTerminationDate() {
        return mTerminationDate;
    }

    public final boolean isPortInShown() {
        return showPortIn;
    }

    /**
     * Stores each argument as given, without null checks or copies. Email comes before address in
     * the parameter list, the reverse of the field order, so callers passing them by position must
     * keep that order. The nick name is not a parameter.
     */
    @SuppressWarnings("all")
    public UserProfileModel(final String firstName,
                            final String middleName,
                            final String lastName,
                            final EmailModel email,
                            final AddressModel address,
                            final CreditCardInfo creditCardInfo,
                            LockdownModel lockdownModel,
                            boolean showPortIn,
                            PriceModel roamingCapAmount,
                            String serviceInstanceNumber,
                            String planName,
                            Date terminationDate,
                            CirclesSwitchModel circlesSwitchModel,
                            BoostRewards boostRewards,
                            Date suspensionEndDate,
                            CirclesZeroModel circlesZeroModel,
                            AccountAccessibilityModel accountAccessibilityModel,
                            RoamingIDDModel roamingIDDModel,
                            String aAccountStatus,
                            GameBannerModel gameBannerModel,
                            GoldenCircleModel goldenCircleModel,
                            String customerIdentification,
                            String dob,
                            String avatarId) {
        this.mFirstName = firstName;
        this.mMiddleName = middleName;
        this.mLastName = lastName;
        this.mAddress = address;
        this.mEmail = email;
        this.lockdownModel = lockdownModel;
        this.mCreditCardInfo = creditCardInfo;
        this.showPortIn = showPortIn;
        this.roamingCapAmount = roamingCapAmount;
        this.serviceInstanceNumber = serviceInstanceNumber;
        mPlanName = planName;
        mTerminationDate = terminationDate;
        mCirclesSwitchModel = circlesSwitchModel;
        mBoostRewards = boostRewards;
        this.suspensionEndDate = suspensionEndDate;
        mCirclesZeroModel = circlesZeroModel;
        mAccountAccessibilityModel = accountAccessibilityModel;
        mRoamingIDDModel = roamingIDDModel;
        mAccountStatus = aAccountStatus;
        mGameBannerModel = gameBannerModel;
        mGoldenCircleModel = goldenCircleModel;
        this.customerIdentification = customerIdentification;
        this.dob = dob;
        mAvatarId = avatarId;
    }

}
