/*
 * Applies an order summary result to the view model, treating each of the three parts as optional.
 * The horizontal widget becomes horizontalList under its header title, the bordered widget is
 * published as is, and the sticky footer's components are sorted by type into footerComponent or
 * titleComponent.
 */
package com.alsabex.selfcare.ui.planrenewal

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomHorizontalSticky

internal class PlanSummarySuccessHandler(private val model : PlanRenewalViewModel) : Function1<Triple<ListWidget?, BorderedListWidget?, TileBottomHorizontalSticky?>, Unit> {

    override fun invoke(p1 : Triple<ListWidget?, BorderedListWidget?, TileBottomHorizontalSticky?>) {
        val (horizontalWidget, borderedWidget, footer) = p1
        horizontalWidget?.let {
            model.horizontalList.value = Pair<String, List<TileHorizontalComponent>>(it.header.title, it.components as List<TileHorizontalComponent>)
        }
        borderedWidget?.let {
            model.borderedWidget.value = it
        }
        footer?.let {
            it.components?.let {
                // Components of other types are ignored; if several share a type, the last one
                // wins.
                for (component in it) {
                    when (component) {
                        is TileButtonFooterComponent -> model.footerComponent.set(component)
                        is TileVerticalTitleComponent -> model.titleComponent.set(component)
                    }
                }
            }

        }

        // Runs even when all three parts are null, so every successful summary load shows the
        // footer.
        model.footerVisible.set(true)
    }

}
