/*
 * Passes LiveData emissions to one of several unrelated screens, chosen by the integer mKind, with
 * mKey as the object being worked on. Each branch casts mKey and the emitted value to the types
 * that kind expects, then updates views, adapters or analytics, or starts an activity. A kind must
 * therefore be paired with the matching key and payload types, or the unchecked casts throw
 * ClassCastException. Kinds 0 through 7 have their own branches, and every other value, negatives
 * included, falls to the marketing settings branch.
 */
package com.alsabex.selfcare.discover.movies

import analytics.AnalyticsTracker
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.quilt.adapter.cadapters.ActionClickListener
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.dashboard.telco.view.dialog.ViewClickListener
import com.alsabex.selfcare.discover.movies.model.MovieSearchResult
import com.alsabex.selfcare.discover.movies.search.SearchScreenState
import com.alsabex.selfcare.dreamplan.DreamPlanFragment
import com.alsabex.selfcare.model.bills.CurrentFooterItem
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventCategorySectionFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SelectEventSeatViewModel
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.bills.BillsViewModel
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalComponent
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalOrderFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.kddi.kdla.jp.R
import toast.ToastHelper
import android.view.View

/** Shared LiveData observer; [mKind] selects the handler and [mKey] is the object it works on. */
class FragmentLiveDataObserver2(val mKind: Int, val mKey: Any): Observer<Any?> {

    override fun onChanged(value: Any?) {
        when(mKind){
       0 ->  {
                val fragment =  mKey as MoviesSearchFragment
                val result =  value as MovieSearchResult
                val movies = result.movies
                // An empty result list switches the screen to ERROR, yet the adapter is still
                // emptied and analytics still sent with a count of 0.
                if (movies.isNotEmpty()) {
                    fragment.updateViewState(SearchScreenState.SHOWING)
                } else {
                    fragment.updateViewState(SearchScreenState.ERROR)
                }
                val adapter = fragment.searchAdapter
                // A null adapter skips only the list refresh; tracking below still happens.
                if (adapter != null) {
                    // Clearing before addAll replaces the previous results instead of appending to
                    // them.
                    adapter.resultList.clear()
                    adapter.resultList.addAll(movies)
                    adapter.notifyDataSetChanged()
                }
                // A linked map keeps insertion order, so the content ids appear in result order
                // and the count key comes last.
                val metaData = linkedMapOf<String,Any?>()
                // Keys number results in pairs: index 0 gives movieContentId-1-1, index 1 gives
                // movieContentId-1-2, and index 3 gives movieContentId-2-2.
                movies.forEachIndexed { index, movie ->
                    metaData["movieContentId-${(index / 2) + 1}-${index % 2 + 1}"] = movie.contentId
                }
                metaData["numberOfMovieResults"] = movies.size
                // The event is labelled with whatever text the search field holds when the result
                // arrives.
                val searchText = fragment.movieSearchET
                AnalyticsTracker.trackEvent(searchText.text.toString(), ViewIdentifierType.movies, null, UserAction.searchResponse, arrayListOf("0d8a9832-9671-11e9-bc42-526af7764f64"), metaData)
            }
         1 ->{
             val fragment = mKey as DreamPlanFragment
             // A null emission shows nothing; any non-null value produces a toast.
             if (value != null) {
                 // A GeneralServiceException shows its own message, and any other value gets the
                 // generic unknown-error string; both toasts are skipped when the fragment has no
                 // context.
                 if (value is GeneralServiceException) {
                     val context = fragment.context
                     if (context != null) {
                         ToastHelper.showToast(context, value.message)
                     }
                 } else {
                     val context = fragment.context
                     if (context != null) {
                         ToastHelper.showToast(context, fragment.getString(R.string.dialog_error_message_unknown))
                     }
                 }
             }
            }

          2 ->{
                val fragment = mKey as EventCategorySectionFragment
                val seatMap = value as EventSeatMap
             // The category section view is rebuilt on each emission: selections reset to null and
             // old children are removed before one fresh layout is inflated and added, so repeated
             // emissions never stack layouts.
             fragment.eventCategorySectionView.setCategorySectionSelectedListener(fragment)
             fragment.eventCategorySectionView.selectedCategory = null
             fragment.eventCategorySectionView.selectedSection = null
             fragment.eventCategorySectionView.removeAllViews()
             // Inflating with attachToRoot false uses the parent only for layout params; addView
             // below attaches it after its child views are stored in the fields that the following
             // lines read.
             val inflate = LayoutInflater.from(fragment.eventCategorySectionView.context).inflate(R.layout.view_event_category_section, fragment.eventCategorySectionView, false)
             fragment.eventCategorySectionView.selectCategoryBtn = inflate.findViewById(R.id.selectCategoryBtn)
             fragment.eventCategorySectionView.selectSectionBtn = inflate.findViewById(R.id.selectSectionBtn)
             fragment.eventCategorySectionView.sectionLayoutImage = inflate.findViewById(R.id.seatSectionLayoutImage)
             fragment.eventCategorySectionView.infoMessageText = inflate.findViewById(R.id.infoMessage)
             fragment.eventCategorySectionView.addView(inflate)
             // The section button goes back to half opacity every time the view is rebuilt.
             fragment.eventCategorySectionView.selectSectionBtn.alpha = 0.5f
             // A null or empty image URL hides
             // both the image and the info message.
             if (!seatMap.seatMapImage.isNullOrEmpty()) {
                 (Glide.with(fragment.eventCategorySectionView.sectionLayoutImage) as GlideRequestManager).load(seatMap.seatMapImage).placeholder(R.drawable.ic_event_placeholder).into(fragment.eventCategorySectionView.sectionLayoutImage)
                 fragment.eventCategorySectionView.sectionLayoutImage.visibility = View.VISIBLE
                 fragment.eventCategorySectionView.infoMessageText.visibility = View.VISIBLE
             } else {
                 fragment.eventCategorySectionView.infoMessageText.visibility = View.GONE
                 fragment.eventCategorySectionView.sectionLayoutImage.visibility = View.GONE
             }
             // Listeners are attached after the views are looked up; the category button's
             // listener receives this emission's seat map.
             fragment.eventCategorySectionView.selectCategoryBtn.setOnClickListener(ActionClickListener(seatMap,4,fragment.eventCategorySectionView))
             fragment.eventCategorySectionView.selectSectionBtn.setOnClickListener(ViewClickListener(2,fragment.eventCategorySectionView))
            }
            // Delegates to the fragment's static handler; the nullable cast lets a null state
            // reach it.
            3 ->SelectEventSeatFragment.onViewStateChanged(mKey as SelectEventSeatFragment ,value as SelectEventSeatViewModel.ViewState?)

           // The emitted Int is applied directly as the progress bar's visibility value.
           4 ->{
               (mKey as ProgressBar).visibility = value as Int
           }

           5 ->{
               val  needToPayDialog =  mKey as IntlBillFragment
               val footer = value as CurrentFooterItem.FooterDataHolder
               // Opens the bill payment dialog activity with the footer's bill data as extras; the
               // amount goes both raw under bill_amount and formatted by
               // BillsViewModel.formatCurrency as the subtitle.
               val intent = Intent(needToPayDialog.activity, CurrentBillPayDialog::class.java)
               intent.putExtra("bill_Id", footer.billId)
               intent.putExtra("popup_title", footer.popupTitle)
               intent.putExtra("bill_time", footer.billDate)
               val amount = footer.amount
               intent.putExtra("bill_amount", amount)
               intent.putExtra("cardId", footer.cardId)
               intent.putExtra("popup_subtitle", BillsViewModel.formatCurrency(amount))
               // Request code 1905 lets the fragment recognise this launch when its result comes
               // back.
               needToPayDialog.startActivityForResult(intent, 1905)
           }

           6 ->{
               val fragment = mKey as PlanRenewalOrderFragment
               // The payload is a Pair whose first element is the header text and whose second is
               // a collection of items.
               val pair = value as Pair<*, *>
               val adapter = fragment.adapter
               // With no adapter the emission is ignored.
               if (adapter != null) {
                   val header = pair.first as String
                   // Elements that are not TileHorizontalComponent are dropped, so a collection of
                   // three tiles and one string yields three items.
                   val items = (pair.second as Collection<*>).filterIsInstance<TileHorizontalComponent>().toMutableList()
                   adapter.headerText = header
                   adapter.items = items
                   adapter.notifyDataSetChanged()
               }
           }

           7 ->{
               val fragment = mKey as ReportDiagnosisFragment
               val state = value as ReportNetworkIssuesViewModel.SpeedTestState
               val binding = fragment.binding
               val isCompleted = state is ReportNetworkIssuesViewModel.SpeedTestState.Completed
               // The attached wording is used only for the Completed or Cached (results attached)
               // states.
               val question = if (!isCompleted && state !is ReportNetworkIssuesViewModel.SpeedTestState.Cached) {
                   fragment.getString(R.string.report_diagnosis_question4)
               } else {
                   fragment.getString(R.string.report_diagnosis_question4_attached)
               }
               binding.question4.text = question
               val isRunning = state is ReportNetworkIssuesViewModel.SpeedTestState.Measuring
               // The status line (the question's disclaimer) shows only while Measuring; the view
               // model has no failed state.
               binding.question4Disclaimer.visibility = if (!isRunning) View.GONE else View.VISIBLE
               val actionDivider = binding.divider4
               val actionButton = binding.question4RadioButtonFirst
               // Per state: Measuring shows the default question and the disclaimer and hides the
               // button and divider; Completed shows the attached wording and hides all three;
               // Cached shows the attached wording and the button without the disclaimer; any
               // other state shows the default wording and the button.
               if (!isRunning && !isCompleted) {
                   actionButton.visibility = View.VISIBLE
                   actionDivider.visibility = View.VISIBLE
               } else {
                   actionButton.visibility = View.GONE
                   actionDivider.visibility = View.GONE
               }
           }

          else ->{
              val fragment = mKey as MarketingSettingsFragment
              val enabled = value as Boolean
              // The emitted Boolean enables or disables saving; a null saveButton leaves nothing
              // to update.
              fragment.saveButton?.isEnabled = enabled
          }
        }

    }
}
