/*
 * Declares Retrofit GET endpoints for quilt pages, and through its companion a Gson
 * TypeAdapterFactory that lets parsed pages hold polymorphic components and widgets. All endpoints
 * except fetchPage return an Observable of QuiltResponse built by the converter; fetchPage hands
 * back the raw Response and body for the caller to parse. The factory chooses by the requested raw
 * type. AbsComponent and AbsWidget each map label strings in the JSON to concrete subclasses,
 * LoyaltyProgress.Status gets its own adapter, and any other type yields null, so Gson falls
 * through to its other factories. The factory has effect only on a Gson instance it is registered
 * with.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.api

import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyDisclaimer
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileActionIconRightComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileBottomStickyComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonTextComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileDropdownComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardDetailListComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHeaderCenterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHtmlText
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileIconGrid
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageCheckBoxComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileOneLinerComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TilePromoComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileText
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileTextFieldComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TutorialCardComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.AbsWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.CarouselWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.PageNavWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.PageWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomHorizontalSticky
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomStickyWidget
import com.alsabex.selfcare.repo.network.RuntimeTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface VelriVelApi {

    /**
     * Every endpoint sends the VLI-Version and VLI-Prefix headers; this one adds
     * Quilt_App_Version: true, while the order-summary and plan-renewal calls add Quilt_Localize:
     * true instead.
     */
    @GET("quilt/page/app-loyalty-v2")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchLoyaltyPage(): Observable<QuiltResponse>

    @GET("quilt/page/app-onboarding")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    fun fetchOnboarding(): Observable<QuiltResponse>

    /**
     * page fills the path segment, percent-encoded by Retrofit; since the type is Response,
     * non-2xx status codes arrive as a value on the Observable rather than as an error.
     */
    @GET("quilt/page/{page}")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    fun fetchPage(@Path("page") page: String): Observable<Response<ResponseBody>>

    /**
     * encoded = true puts planIds into the query as given, with no percent-encoding by Retrofit; a
     * null planIds leaves the items parameter out.
     */
    @GET("quilt/page/order-summary-details")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_Localize: true")
    fun fetchOrderSummary(@Query("items", encoded = true) planIds: String?): Observable<QuiltResponse>

    /**
     * Each entry becomes one query parameter, encoded by Retrofit; an empty map sends no query
     * string.
     */
    @GET("quilt/page/plan-renewal")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_Localize: true")
    fun fetchPlanRenewal(@QueryMap params: Map<String, String>): Observable<QuiltResponse>

    /**
     * The companion object itself is the factory, so the interface name can be passed wherever a
     * TypeAdapterFactory is expected.
     */
    companion object : TypeAdapterFactory {
        // Matching is on the exact raw type, so a request for a concrete subclass such as TileText
        // returns null here and Gson builds it without this polymorphic lookup; a new
        // RuntimeTypeAdapterFactory is configured on each matching call.
        override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            return when {
                // The JSON label picks the subclass; a new component type must have its class and
                // label added here to be parsed as that class.
                type.rawType == AbsComponent::class.java -> {
                    val adapter =
                        RuntimeTypeAdapterFactory<AbsComponent>(AbsComponent::class.java).apply {
                            registerSubtype(LoyaltyProgress::class.java, "tile-progress-tracker")
                            registerSubtype(
                                TutorialCardComponent::class.java,
                                "tutorial-card-animated"
                            )
                            registerSubtype(LoyaltyDisclaimer::class.java, "tile-disclaimer")
                            // Labels need not echo class names: TileRadioComponent is read from
                            // tile-image-radio-expandable.
                            registerSubtype(TileRadioComponent::class.java, "tile-image-radio-expandable")
                            registerSubtype(TileImageCheckBoxComponent::class.java, "tile-image-text-checkboxed")
                            registerSubtype(TileButtonFooterComponent::class.java, "tile-button-footer-deeplinked")
                            registerSubtype(TileHorizontalComponent::class.java, "tile-horizontal")
                            registerSubtype(
                                TileVerticalTitleComponent::class.java,
                                "tile-vertical-title-subtitle"
                            )
                            // Labels match as whole strings, so tile-horizontal and
                            // tile-horizontal-title-subtitle map to different classes despite
                            // their shared start.
                            registerSubtype(
                                TileHorizontalTileComponent::class.java,
                                "tile-horizontal-title-subtitle"
                            )
                            registerSubtype(TileOneLinerComponent::class.java, "tile-one-liner")
                            registerSubtype(TilePromoComponent::class.java, "tile-promo-code")
                            registerSubtype(TileImageComponent::class.java, "tile-image")
                            registerSubtype(
                                TileElevatedCardImageComponent::class.java,
                                "tile-elevated-card-image"
                            )
                            registerSubtype(
                                TileElevatedCardDetailListComponent::class.java,
                                "tile-elevated-card-detail-list"
                            )
                            registerSubtype(
                                TileButtonTextComponent::class.java,
                                "tile-button-text"
                            )
                            registerSubtype(
                                TileActionIconRightComponent::class.java,
                                "tile-action-icon-right"
                            )
                            // Likewise, tile-button, tile-button-text and
                            // tile-button-footer-deeplinked are three distinct labels.
                            registerSubtype(TileButtonComponent::class.java, "tile-button")
                            registerSubtype(
                                TileBottomStickyComponent::class.java,
                                "tile-bottom-sticky"
                            )

                            registerSubtype(
                                TileHeaderCenterComponent::class.java,
                                "tile-header-center"
                            )
                            registerSubtype(
                                TileTextFieldComponent::class.java,
                                "tile-text-field"
                            )
                            registerSubtype(
                                TileDropdownComponent::class.java,
                                "tile-dropdown"
                            )
                          registerSubtype(
                            TileText::class.java,
                            "tile-text"
                          )
                          registerSubtype(
                            TileHtmlText::class.java,
                            "tile-html-text"
                          )
                          registerSubtype(
                            TileIconGrid::class.java,
                            "tile-icon-grid"
                          )


                        }
                    // The configured factory is asked for an adapter for the same gson and type,
                    // and its result is returned as the adapter for AbsComponent.
                    adapter.create(gson, type)
                }
                // Widgets use a separate label table, so bottom-sticky here and tile-bottom-sticky
                // among the components do not collide: the base type being read decides which
                // table applies.
                type.rawType == AbsWidget::class.java -> {
                    val adapter =
                        RuntimeTypeAdapterFactory<AbsWidget>(AbsWidget::class.java).apply {
                            registerSubtype(BorderedListWidget::class.java, "bordered-list")
                            registerSubtype(CarouselWidget::class.java, "carousel")
                            registerSubtype(PageWidget::class.java, "page")
                            registerSubtype(ListWidget::class.java, "list")
                            registerSubtype(TileBottomStickyWidget::class.java, "bottom-sticky")
                            registerSubtype(TileBottomHorizontalSticky::class.java, "tile-bottom-horizontal-sticky")
                            registerSubtype(PageNavWidget::class.java, "page-navigation-bar")
                        }
                    // As with components, the widget factory's adapter for this type is returned.
                    adapter.create(gson, type)
                }
                // create must return TypeAdapter<T>, so the Status adapter is cast unchecked; this
                // branch is taken only when T is LoyaltyProgress.Status.
                type.rawType == LoyaltyProgress.Status::class.java -> {
                    @Suppress("UNCHECKED_CAST")
                    LoyaltyProgress.Status.newTypeAdpter() as TypeAdapter<T>
                }
                else -> null
            }
        }
    }
}
