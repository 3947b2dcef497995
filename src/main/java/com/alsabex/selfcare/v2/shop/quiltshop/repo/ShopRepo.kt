/*
 * Turns a quilt page response into a list of shop widgets for display. loadQuiltPage fetches the
 * page on the io scheduler and observes it on the main thread, passing that Single to
 * SingleRetry.retry with 2L. It then maps every usable widget in the response to a
 * QTelcoShopWidget and each of its components to a QTelcoShopComponent. The widgets are collected
 * back into one Single list. Missing text and ids fall back to empty strings, missing variant
 * counts to -1, and component types it does not recognise to UNKNOWN.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.repo

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.shop.ProductVariantsItem
import com.alsabex.selfcare.v2.shop.quiltshop.repo.model.ShopComponentType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import api.quilt.QuiltPageApi
import util.MessageFormat as SingleRetry
import shop.widget.ImageDataHolder
import shop.widget.QTelcoShopComponent
import shop.widget.QTelcoShopWidget

/**
 * Holds no state besides the page API passed in.
 */
class ShopRepo(private val api: QuiltPageApi) {
    /**
     * The result emits one widget list per page. The widgets keep response order because each
     * inner Observable.just emits synchronously before the next widget is read.
     */
    fun loadQuiltPage(pageId: String): Single<List<QTelcoShopWidget>> = SingleRetry.retry(
        2L,
        api.fetchQuiltPage(pageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    )
        .flatMap {
            // Widgets are built only when the response has a pageId. That pageId becomes the id of
            // every widget produced, rather than any id carried by the widget item itself.
            it.pageId?.let { pageId ->
                Observable.fromIterable(it.widgets)
                    .flatMap { widgetItem ->
                        val type = widgetItem.type
                        val components = widgetItem.components

                        // A widget needs both a type and at least one component entry, otherwise
                        // it is dropped, so the list can be shorter than the response's widgets or
                        // empty. A list made only of null entries still passes and yields a widget
                        // with an empty componentList.
                        if (type != null && components.isNullOrEmpty().not()) {
                            Observable.just(
                                widgetItem.run {
                                    // The header falls back to an empty string, and the components
                                    // are the non-null entries mapped in their original order.
                                    QTelcoShopWidget(
                                        componentList = components?.filterNotNull()?.map { componentItem ->
                                            componentItem.run {
                                                // The component type is matched on the exact raw
                                                // string, so a null or unlisted type maps to
                                                // UNKNOWN. The action's data is always wrapped in an
                                                // Action.Data, because a plain let runs even on
                                                // null; in that case every field is null. Each
                                                // non-null variant becomes a ProductVariantsItem
                                                // with empty strings for missing text and -1 for
                                                // missing quantity and maxQuantity.
                                                QTelcoShopComponent(
                                                    type = when (componentItem.type.orEmpty()) {
                                                        "tile-image" -> ShopComponentType.TILE_IMAGE
                                                        "tile-text" -> ShopComponentType.TILE_TEXT
                                                        "shop-roaming-footer" -> ShopComponentType.TILE_FOOTER
                                                        else -> ShopComponentType.UNKNOWN
                                                    },
                                                    title = componentItem.data?.title.orEmpty(),
                                                    subtitle = componentItem.data?.subtitle.orEmpty(),
                                                    link = run {
                                                        val title =
                                                            componentItem.data?.title ?: ""
                                                        // Despite the name, this holds the component's data
                                                        // link value.
                                                        val price =
                                                            componentItem.data?.link ?: ""

                                                        // For a title "Go " and a link "now", the combined
                                                        // text is "Go now".
                                                        val string = title + price

                                                        // When both parts are empty, an unstyled empty
                                                        // SpannableString is returned and no span is set.
                                                        if (string.isEmpty()) {
                                                            SpannableString(string)
                                                        } else {
                                                            val ss =
                                                                SpannableString(title + price)
                                                            val lengthPrice = price.length
                                                            // The span runs from the end of the title to the end
                                                            // of the string, so only the appended link text
                                                            // turns blue. In the "Go now" example it covers
                                                            // indices 3 to 6.
                                                            ss.setSpan(
                                                                ForegroundColorSpan(
                                                                    Color.BLUE
                                                                ),
                                                                title.length,
                                                                title.length + lengthPrice,
                                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                                            )
                                                            ss
                                                        }
                                                    },
                                                    images = ImageDataHolder(
                                                        componentItem.data?.image?.url.orEmpty()
                                                    ),
                                                    action = Action(
                                                        type = componentItem.action?.type.orEmpty(),
                                                        data = componentItem.action?.data.let { actionData ->
                                                            Action.Data(
                                                                zendesk = actionData?.zendesk,
                                                                web_view = actionData?.webView,
                                                                image_banner = actionData?.imageBanner,
                                                                popup = actionData?.popup,
                                                                deepLink = actionData?.deepLink,
                                                                shareOnIG = actionData?.shareOnIG,
                                                                productPurchasePopup = actionData?.productPurchasePopup,
                                                                productPopup = actionData?.productPopup,
                                                                subscription = actionData?.subscription,
                                                                variantProducts = actionData?.variantProducts?.filterNotNull()?.map { variant ->
                                                                    ProductVariantsItem(
                                                                        name = variant.name
                                                                            .orEmpty(),
                                                                        description = variant.description
                                                                            .orEmpty(),
                                                                        date = variant.date
                                                                            .orEmpty(),
                                                                        subtitle = variant.subtitle
                                                                            .orEmpty(),
                                                                        popupButton = variant.popupButton,
                                                                        changeDate = variant.changeDate,
                                                                        id = variant.id.orEmpty(),
                                                                        quantity = variant.quantity
                                                                            ?: -1,
                                                                        maxQuantity = variant.maxQuantity
                                                                            ?: -1,
                                                                        usage = variant.usage.orEmpty(),
                                                                        extra = variant.extra ?: "",
                                                                        unit = variant.unit,
                                                                        type = variant.type
                                                                    )
                                                                },
                                                                widgetVisibility = actionData?.widgetVisibility,
                                                                fullScreenBanner = actionData?.fullScreenBanner
                                                            )
                                                        }
                                                    ),
                                                    id = componentItem.data?.id ?: ""
                                                )
                                            }
                                        } ?: emptyList(),
                                        id = pageId,
                                        header = header?.title ?: "",
                                        type = type
                                    )
                                }
                            )
                        } else {
                            // Dropped widgets emit nothing, so toList collects only the widgets
                            // that were built.
                            Observable.empty()
                        }
                    }.toList()
            }
        }
}
