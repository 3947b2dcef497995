/*
 * Lists the steps of an onboarding guide in declaration order. Each step pairs a title string, an
 * optional message string and a button label string. OnBoardingShapeItem refers to a step by its
 * constant and parcels it by name.
 */
package com.alsabex.selfcare.v2.sphere.onboarding.model.data

import androidx.annotation.StringRes
import com.kddi.kdla.jp.R

enum class OnBoardingShape(
    @StringRes val titleRes: Int,
    @StringRes val msgRes: Int = 0,
    @StringRes val btnTextRes: Int
) {
    TOP_UP(R.string.sphere_onboarding_title_step1,
        btnTextRes = R.string.sphere_onboarding_awesome),
    CVV(R.string.sphere_onboarding_title_step2,
        btnTextRes = R.string.sphere_onboarding_got_it),
    TRANSACTIONS(R.string.sphere_onboarding_title_step3,
        btnTextRes = R.string.sphere_onboarding_awesome),
    RATES(R.string.sphere_onboarding_title_step4,
        R.string.sphere_onboarding_msg_step4,
        btnTextRes = R.string.sphere_onboarding_great),
    LOCK_CARD(R.string.sphere_onboarding_title_step5,
        R.string.sphere_onboarding_msg_step5,
        btnTextRes = R.string.sphere_onboarding_got_it),
    CARD_PIN(R.string.sphere_onboarding_title_step6,
        btnTextRes = R.string.sphere_onboarding_finally),
}
