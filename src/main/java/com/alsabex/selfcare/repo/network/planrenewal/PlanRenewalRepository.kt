/*
 * Fetches the plan renewal and order summary screens through VelriVelApi and picks out the widgets
 * each screen needs, by widget type and by the type of each widget's first component. Both methods
 * build the request, apply IoMainObservableTransformer(2L) and then map the returned widget list
 * into a Triple. getPlanRenewalList requires the radio list and footer button to exist and
 * otherwise throws inside map, which RxJava delivers to subscribers as an error.
 * getPlanSummaryList instead puts null in the Triple for any part it cannot find.
 */
package com.alsabex.selfcare.repo.network.planrenewal

import billing.BillingService
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageCheckBoxComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomHorizontalSticky
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomStickyWidget
import com.alsabex.selfcare.util.IoMainObservableTransformer
import io.reactivex.Observable

class PlanRenewalRepository(val velriVelApi: VelriVelApi, val source: BillingService) {
    /**
     * Sends only the inputs given: a null or empty plan id is left out, customerPurchase goes as
     * the text true or false, and with both null the map is empty.
     */
    fun getPlanRenewalList(
        customerPlanId: String?,
        customerPurchase: Boolean?
    ): Observable<Triple<ListWidget, List<ListWidget>, TileButtonFooterComponent>> {
        val hashmap = HashMap<String, String>()
        if (!customerPlanId.isNullOrEmpty()) {
            hashmap["customer_plan"] = customerPlanId
        }
        if (customerPurchase != null) {
            hashmap["product_purchase"] = customerPurchase.toString()
        }
        return velriVelApi.fetchPlanRenewal(hashmap).compose(IoMainObservableTransformer(2L))
            .map {
                // Each widget is classified by the type of the first component in its components list. A
                // widget whose list is null or empty never matches.
                val absorbable = it.widgets
                // first() throws NoSuchElementException when no ListWidget leads with a
                // TileRadioComponent; when several do, only the first is kept.
                val first = absorbable.filterIsInstance<ListWidget>()
                    .filter {
                        // Elvis binds tighter than &&, so the !! runs only after components was non-null
                        // and non-empty. It relies on components returning the same list on both calls.
                        it.components?.isNotEmpty() ?: false && it.components!!.first() is TileRadioComponent
                    }.first()

                // Unlike first, topUp keeps every ListWidget that leads with a
                // TileImageCheckBoxComponent and may be empty without failing.
                val topUp = it.widgets.filterIsInstance<ListWidget>()
                    .filter {
                        it.components?.isNotEmpty() ?: false && it.components!!.first() is TileImageCheckBoxComponent
                    }.toList()

                // Throws when there is no TileBottomStickyWidget, when its components is null, or when it
                // holds no TileButtonFooterComponent.
                val bottomSheet = it.widgets.filterIsInstance<TileBottomStickyWidget>()
                    .first().components!!.filterIsInstance<TileButtonFooterComponent>().first()
                // The Triple holds the radio list, then the check-box lists, then the footer
                // button, matching the declared return type.
                Triple(
                    first,
                    topUp, bottomSheet
                )
            }
    }

    /**
     * The plan id is passed to fetchOrderSummary as given, including null or empty.
     */
    fun getPlanSummaryList(
        customerPlanId: String?,
    ): Observable<Triple<ListWidget?, BorderedListWidget?, TileBottomHorizontalSticky?>> {
        return velriVelApi.fetchOrderSummary(customerPlanId).compose(IoMainObservableTransformer(2L))
            .map {
                // Each lookup here uses firstOrNull, so a missing widget yields null in the Triple
                // instead of an error, and callers must handle each part being absent.
                val summary = it.widgets.filterIsInstance<ListWidget>()
                    .filter {
                        it.components?.isNotEmpty() ?: false && it.components!!.first() is TileHorizontalComponent
                    }.firstOrNull()

                // Only widgets that are BorderedListWidget are considered here, and only those
                // whose first component is a TileHorizontalTileComponent.
                val price = it.widgets.filterIsInstance<BorderedListWidget>()
                    .filter {
                        it.components?.isNotEmpty() ?: false && it.components!!.first() is TileHorizontalTileComponent
                    }.firstOrNull()

                // The first TileBottomHorizontalSticky is taken whole, without looking into its
                // components.
                val buttons = it.widgets.filterIsInstance<TileBottomHorizontalSticky>()
                    .firstOrNull()
                Triple(
                    summary,
                    price, buttons
                )
            }
    }
}
