/*
 * Turns a list of sections into a single LoadedSectionState of rows. Each section becomes a header
 * row, and its articles become child rows with their own layout.
 */
package com.alsabex.selfcare.v2.faq.viewmodel

import com.alsabex.selfcare.faq.models.Section
import com.kddi.kdla.jp.R

import help.model.SectionsListItem

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class SectionsTransformer(val viewModel: FaqViewModel) :
    SingleTransformer<List<Section>, FaqViewModel.SectionState> {
    /**
     * An empty upstream list still yields a LoadedSectionState, because toList emits an empty
     * list. Sections keep their input order.
     */
    override fun apply(upstream: Single<List<Section>>): SingleSource<FaqViewModel.SectionState> =
        upstream.toObservable()
            .flatMapIterable { it }
            .map { section ->
                SectionsListItem(
                    section.id,
                    section.name,
                    false,
                    null,
                    mutableListOf<SectionsListItem>().apply {
                        // Null articles give a header with no children. Each child row is marked
                        // true, carries its article and gets "" for a null title.
                        section.articles?.forEach { article ->
                            add(SectionsListItem(article.id,
                                article.title.orEmpty(),
                                true,
                                article,
                                emptyList(),
                                R.layout.row_nested_articles_layout))
                        }
                    },
                    R.layout.row_sections_list_layout)
            }
            .toList()
            .map<FaqViewModel.SectionState> { FaqViewModel.SectionState.LoadedSectionState(it) }
}
