/*
 * Turns a nullable manage response into a CirclesInfiniteManageModel whose rows always come in a
 * set order: header, title, one row per TYPE_1 or TYPE_2 benefit, then the activate and deactivate
 * rows when the response has them. A null response gives an empty model, and most missing strings
 * become "".
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import app.subscription2.CirclesInfiniteManageResponse

object CirclesInfiniteMapper {
    fun buildItems(response: CirclesInfiniteManageResponse?): CirclesInfiniteManageModel {
        val finalItems = CirclesInfiniteManageModel()
        response?.let {

            // The header is added even when headerImage is null; its holder then skips the
            // image load.
            finalItems.items.add(CirclesInfiniteManageModel.HeaderItem(response.headerImage))
            // A missing externalLinkDetails gives an empty link title and a null action.
            finalItems.items.add(
                CirclesInfiniteManageModel.TitleItem(
                    response.listTitle, response.externalLinkDetails?.title ?: "",
                    response.externalLinkDetails?.action
                )
            )

            // Null entries and types other than the two strings add no row. For example, types
            // TYPE_1, null, TYPE_3, TYPE_2 give two rows.
            response.benefits?.forEach {

                when (it?.type) {
                    "TYPE_1" -> {
                        finalItems.items.add(
                            CirclesInfiniteManageModel.Rewards1Item(
                                it?.imageUrl ?: "", it?.title ?: "", it?.subtitle ?: "",
                                it?.statusText ?: "", it?.state
                            )
                        )
                    }
                    "TYPE_2" -> {
                        val clickTarget = it?.action?.data?.deepLink?.link ?: it?.popupInfo?.action
                        finalItems.items.add(
                            CirclesInfiniteManageModel.Rewards2Item(
                                it?.imageUrl ?: "", it?.title ?: "", it?.subtitle ?: "",
                                it?.imageUrl ?: "", it?.state,
                                it?.popupInfo, it?.action
                            )
                        )
                    }
                }
            }

            // PopupInfo is always built; a missing popup gives empty strings and enabled false.
            it.activationButton?.let { button->

                finalItems.items.add(
                    CirclesInfiniteManageModel.ActivateItem(
                        button.title?:"",
                        button.disclaimer?:"",
                        popupInfo = CirclesInfiniteManageModel.PopupInfo(
                            button.popupInfo?.id?:"",
                            button.popupInfo?.popupTitle?:"", button.popupInfo?.popupDescription?:"",
                            button.popupInfo?.price?:"",
                            button.popupInfo?.popupButton?.title?:"",
                            button.popupInfo?.popupFooter?:"",
                            button.popupInfo?.enabled?:false
                        )
                    )
                )
            }

            // The action and subscription popup are passed through as they are and may be null.
            it.deactivationButton?.let { button->

                finalItems.items.add(
                    CirclesInfiniteManageModel.DeactivateItem(
                        button.title?:"",
                        button.action,button.subscriptionPopup)
                )
            }

        }

        // A fresh model is returned even for a null response, so callers never get null.
        return finalItems
    }
}
