/*
 * Every row on the account-management list extends AccountOption and carries a Type tag. Each
 * row's view holder implements OptionBinder to fill its views and report taps as an Option plus an
 * optional Bundle and position.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import com.kddi.kdla.jp.R

abstract class AccountOption(val type: Type) {
    enum class Type { CARD, ACTIONS, SECTION, BASIC, SWITCHED }
    /**
     * Each entry holds the string resource shown as that option's label.
     */
    enum class Option(private val label: Int){
        LOCK_CARD(R.string.btn_lock_card),
        UNLOCK_CARD(R.string.btn_unlock_card),
        LOST_CARD(R.string.btn_lost_card),
        CHANGE_CARD_PIN(R.string.sphere_mngacct_card_pin),
        CHANGE_ACCT_PIN(R.string.sphere_mngacct_acct_pin),
        BIOMETRIC_ENABLED(R.string.sphere_mngacct_biometric),
        DELETE_ACCOUNT(R.string.sphere_mngacct_delete_account),
        TERMS_CONDITIONS(R.string.sphere_mngacct_terms_conditions);

        fun getLabelRes(): Int = label
    }
    interface OptionBinder {
        fun bind(accountOption: AccountOption, callback: (Option, Bundle?, Int?) -> Unit)
    }
}
