/*
 * Error callback for the article-list request: it prints the throwable and sets errorMessage to
 * the unknown-error text.
 */
package com.alsabex.selfcare.help

import com.kddi.kdla.jp.R

internal class ArticlesListErrorAction(
    private val model: ChatHelpViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        this.model.errorMessage.setValue(this.model.application.getString(R.string.dialog_error_message_unknown))
    }
}
