/*
 * Extends BasePresenter with calls to show a nickname, an email and a field's validity.
 */
package com.alsabex.selfcare.ui.fragment

import app.dream.mvp.BasePresenter

interface ProfileEditView : BasePresenter {
    fun showNickname(nickname: String)

    fun showEmail(email: String)

    fun showField(field: String, valid: Boolean)
}
