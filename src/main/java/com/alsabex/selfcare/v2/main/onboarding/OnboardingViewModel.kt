/*
 * Loads onboarding content from the API and turns its carousel and optional page widgets into two
 * lists of tutorial slides. The result is published through onboardingLiveData, which getData
 * returns. Successful results go to setData and failures go to onError. A refresh reloads the
 * content with hideOnSkip set to false.
 */
package com.alsabex.selfcare.v2.main.onboarding

import androidx.lifecycle.MutableLiveData
import com.alsabex.commonui.fragments.onboarding.data.TutorialSlide
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TutorialCardComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.CarouselWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.PageWidget
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.IoMainObservableTransformer
import rxutil.addIfNotNull

class OnboardingViewModel(private val api: VelriVelApi) : BaseViewModel<OnboardingViewModel.OnboardingData>() {

  val onboardingLiveData = MutableLiveData<OnboardingData>()

  override fun getData(): MutableLiveData<OnboardingData> {
    return onboardingLiveData
  }

  override fun onRefreshData() {
    fetchOnboardingItems(false)
  }

  /**
   * hideOnSkip is only copied into the resulting OnboardingData; nothing in the mapping reads it.
   */
  fun fetchOnboardingItems(hideOnSkip: Boolean) {
    disposables.addIfNotNull(
      api.fetchOnboarding()
        .compose(IoMainObservableTransformer(0L))
        .map {
          // Only the first CarouselWidget is read. If there is none, first() throws, and a null
          // components list fails on !!; either exception ends in onError.
          val tutorialArray = it.widgets.filterIsInstance<CarouselWidget>().first().components!!
            .filterIsInstance<TutorialCardComponent>()
            .map(tutorialTransformer)

          // The skip slides are optional: a missing PageWidget or null components gives an empty
          // list rather than an error.
          val onSkipArray = it.widgets.filterIsInstance<PageWidget>().firstOrNull()?.components
            ?.filterIsInstance<TutorialCardComponent>()
            ?.map(tutorialTransformer)
            ?: emptyList()

          // Slides shown after skipping are all flagged as the last one.
          onSkipArray.forEach { it.isLast = true }

          // A non-empty carousel is still required. For example, a carousel that holds only
          // non-tutorial components gives empty items, which EmptyItemsCheck then turns into an
          // error.
          OnboardingData(
            tutorialArray,
            onSkipArray,
            hideOnSkip
          )
        }
        .flatMap(EmptyItemsCheck::invoke)
        .subscribe(
          {
            setData(it)
          },
          {
            onError(it)
          }
        )
    )
  }

  private val tutorialTransformer: (TutorialCardComponent) -> TutorialSlide = TutorialCardMapper::invoke

  /**
   * onSkip is nullable in the type, but fetchOnboardingItems always supplies a list, which may be
   * empty.
   */
  data class OnboardingData(
    val items: List<TutorialSlide>,
    val onSkip: List<TutorialSlide>?,
    val hideOnSkip: Boolean
  )
}
