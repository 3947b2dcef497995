/*
 * Runs one of several deferred screen and tracking jobs on a target object, picking the job by an
 * integer kind and casting the target and argument to the types that job expects. Kinds 1 to 3
 * drive screens: a customize-plan tooltip, the boost purchase dialog built from a BoostAddonModel,
 * and the leaderboard card container. Kind 4 turns an Intent's extras into a tracking event
 * filtered by the tracker's blocked list, and kinds 5 and 6 pass the argument on. Any other kind
 * adds a performance trace. If the target or argument does not match the chosen kind, the cast
 * throws at run time.
 */
package app.action

import app.handler.getController
import android.content.Intent
import app.event.TrackingRegistry
import app.util.BoostPurchaseAction
import app.util.CreditCardUpdateAction
import app.util.PromoBoostRewardsAction
import analytics2.DiagnosticLogger
import analytics2.TrackerComponent
import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.ui.customization.CustomizePlanItem
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.dialog.boost.BoostPurchaseDialog
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2
import com.alsabex.selfcare.ui.leaderboard.LeaderboardCardContainer
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.UsageFormatter
import com.google.firebase.perf.util.Timer
import com.kddi.kdla.jp.R
import customize.CustomizePlanTooltip
import app.dispatch3.PerfTraceCollector
import app.user.UserPreferences
import org.koin.java.KoinJavaComponent

/**
 * Nothing checks the pairing of kind, target and argument before the casts inside run, so the
 * caller must keep them consistent.
 */
class MultiActionRunnable(val target: Any, val kind: Int , val argument: Any?) : Runnable {

  override fun run() {
    when (kind) {
      1 -> {
        val customizePlanItem = target as CustomizePlanItem
        val guide = argument as UserGuidePreferences
        // The guide preferences become the tooltip's dismiss callback. The tooltip is anchored to
        // the item's card layout, so holder must be non-null when this runs or the !! throws.
        val onDismiss = CustomizePlanTooltip(
          guide
        )
        TrackingRegistry.settingsManager.broadcaster.onViewAction(
          customizePlanItem.holder!!.cardLayout, customizePlanItem.context.getString(
            R.string.tooltip_customize_plan_message
          ), customizePlanItem.context.getString(
            R.string.tooltip_customize_plan_title
          ), onDismiss
        )
      }
      2 -> {
        val dialog = target as BoostPurchaseDialog
        val boostAddonModel = argument as BoostAddonModel

        // The dialog is configured and shown with the application context from AmApplication, not
        // with an activity.
        val context = AmApplication.AppAccessor.getContext()

        val mK6Service = AmApplication.AppAccessor.getInstance2().k6Service
        // The active task is stopped before either dialog is shown, and boostAddonModel is set even
        // when validation blocks the purchase.
        mK6Service.getController().getActiveTask().stop()

        dialog.boostAddonModel = boostAddonModel

        // When validation is required, only the info dialog is shown and none of the purchase
        // config below is built.
        val validationRequired: Boolean = ValidationDialogs.isValidationRequired()

        if (validationRequired) {
          ValidationDialogs.showInfoDialog(context)
        } else {
          val paymentInfo = UsageFormatter.buildPaymentInfo(
            boostAddonModel.paymentType,
            false, false, true
          )

          val boostId = boostAddonModel.addonId
          val isRecurrent = boostAddonModel.isRecurrent
          // Recurrent boosts get the monthly postfix as body text. For other boosts it stays
          // empty.
          var description: String = if (isRecurrent) context.getString(R.string.monthly_postfix) else ""
          var price: String = UsageFormatter.formatSignedPrice(boostAddonModel.price, true)

          // A non-empty free boost list switches the dialog to its free variant. The free
          // disclaimer replaces the payment info, the list's first entry becomes the body text
          // passed to the purchase action, the price reads as free, and the monthly postfix is
          // dropped.
          val freeSetting = !MiscUtils.isListEmpty(boostAddonModel.freeBoostList)

          val isUnlimited = boostAddonModel.isUnlimited

          var disclaimer: String = paymentInfo
          var bodyText = ""
          if (freeSetting) {
            disclaimer = context.getString(R.string.free_boost_purchase_disclaimer)
            // The first element is cast to String, so the free boost list must hold a string at
            // index 0.
            bodyText = boostAddonModel.freeBoostList[0] as String
            price = context.getString(R.string.free)
            description = ""
          }

          val boostMsg: String = UsageFormatter.formatUsage(
            boostAddonModel.value,
            boostAddonModel.unitType
          )

          // Unlimited boosts use their subtitle in place of the formatted value and unit. The
          // chosen text goes to both the purchase and promo reward handlers.
          val boostValue = if (isUnlimited) {
            boostAddonModel.subTitle
          } else {
            boostMsg
          }

          val config = CommonActionDialog.ActionConfig()
          config.actionHandler = (
            BoostPurchaseAction(
              boostId, bodyText, boostAddonModel
                .paymentType, freeSetting, boostValue
            )
          )
          config.secondaryHandler = PromoBoostRewardsAction(boostId, boostValue)
          config.buttonText2 = context.getString(R.string.boost_dialog_button_title)
          config.buttonBackgroundRes = R.drawable.selector_button_blue
          config.buttonTextColor = R.color.circlesPrimary
          config.bodyText = description
          config.disclaimer = disclaimer
          config.preText = price
          config.primaryAction = null
          // The logo URL, card type and masked card number are each read from a UserPreferences
          // instance fetched through Koin.
          config.logoUrl = (
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null)
              .getRawString("promo_purchase_image_url")
          )
          config.imageUrl = boostAddonModel.boostImageUrl
          config.cardType = (
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).creditCardType
          )
          config.cardNumber = (
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).getMaskedCardNumber()
          )
          config.payWithPoints = false
          // The dialog is dismissible only when a credit card type is stored as a non-empty
          // string.
          config.dismissible = (
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null)
              .creditCardType.length > 0
          )
          config.description = boostAddonModel.shortDescription
          val closeAction = dialog.closeAction

          // Limited boosts are marked as promo purchases and titled by addon type. COMBO uses a
          // fixed string and NUMBER_TYPE uses the model title, or empty when that is null. Any
          // other or null type gets the formatted value, a space, then the boost dialog title.
          if (!isUnlimited) {
            config.isPromoPurchase = true

            //based on type, set appropriate title
            val modelType: AddonType? = boostAddonModel.addonType
            var title = ""
            if (modelType != null) {
              when (modelType) {
                AddonType.COMBO -> {
                  title = context.getString(R.string.combo_talktime_sms_dialog_title)
                }
                AddonType.NUMBER_TYPE -> {
                  title = boostAddonModel.title ?: ""
                }
                else -> {
                  title = "$boostMsg ${context.getString(R.string.boost_dialog_title)}"
                }
              }
            } else {
              title = "$boostMsg ${context.getString(R.string.boost_dialog_title)}"
            }
            config.title = title
            config.dismissAction = closeAction
            // Only limited boosts get a credit card update handler as the third action.
            config.tertiaryHandler = CreditCardUpdateAction(boostId)
            config.description = boostAddonModel.shortDescription
          } else {
            config.title = context.getString(R.string.boost_dialog_title)
            // A value above zero shows the value text as subtitle; a value of 0.0 falls back to
            // the model title.
            config.subtitle = if (boostAddonModel.value > 0.0) boostValue else boostAddonModel.title
            config.dismissAction = closeAction
          }

          if (isUnlimited) {
            config.description = boostAddonModel.shortDescription
          }

          // show runs last, after every config field has been set.
          config.show(context)
        }
      }
      3 -> {
        val fragment = target as LeaderboardFragment2
        val inactiveBadge = argument as LeaderBoardScreenData
        val activity = fragment.activity

        // Nothing is done once the fragment has lost its activity or the activity is finishing.
        if (activity == null || activity.isFinishing) {
          return
        }

        val leaderboardView = fragment.cardContainer
        // An existing container is only rebound to the new data. The one-time flag, adapter and
        // list view setup below run only when the container is first created.
        if (leaderboardView != null) {
          leaderboardView.bindData(inactiveBadge)
          return
        }
        val prefs = UserGuidePreferences(activity)
        // The shown flag is written only once. onToggled(false) is broadcast only on the first
        // creation after that flag was absent or false.
        if (!prefs
            .sharedPrefs.getBoolean("leaderboard_screen_shown", false)
        ) {
          prefs.putBoolean("leaderboard_screen_shown", true)
          TrackingRegistry.settingsManager.broadcaster.onToggled(false)
        }

        val cardContainer = LeaderboardCardContainer(
          activity, inactiveBadge,
          fragment.listener!!, fragment
        )
        // The container is stored on the fragment so that later runs take the rebind path above.
        fragment.cardContainer = cardContainer

        cardContainer.setListView(fragment.selectedFilter?.homeList)
        // When selectedFilter is null, both the list view hookup and the adapter are skipped.
        fragment.selectedFilter?.homeList?.setAdapter(fragment.LeaderboardAdapter(activity))
      }
      4 -> {
        // A return inside this inline block exits run itself when the intent or its extras are
        // missing.
        run {
          val instance = target as TrackerComponent
          val intent = argument as Intent?
          if (intent == null || intent.extras == null) {
            return
          }
          val bundle = intent.extras
          var params: HashMap<String, Any?>? = null
          try {
            if (bundle != null) {
              val newParams = HashMap<String, Any?>()
              // Every extra is copied into the map. If reading the bundle throws, params stays
              // null and nothing is tracked.
              for (key in bundle.keySet()) {
                val value = bundle[key]
                newParams[key] = value
              }
              params = newParams
            }
          } catch (e: java.lang.Exception) {
            e.printStackTrace()
          }

          if (params != null && !params.isEmpty()) {
            // The event name comes from the "name" extra. The whole map, name included, becomes
            // the event payload.
            val eventName = params["name"] as String?
            val tracker = instance.tracker
            if (tracker != null && eventName != null) {
              try {
                // An empty name is only logged as an error and not tracked.
                if (eventName.isEmpty()) {
                  DiagnosticLogger.error(
                    "g0", "eventName in trackVideoSensorEvent is empty"
                  )
                } else if (tracker.blockedEvents != null && tracker.blockedEvents.size > 0) {
                  // With a non-empty blocked list, three checks apply in order. An entry "*"
                  // blocks every event, and an exact entry blocks that name. An entry longer than
                  // two characters wrapped in percent signs blocks any name containing its inner
                  // text, so "%video%" blocks "play_video_start". Only names passing all three
                  // checks are tracked.
                  if (tracker.blockedEvents.contains("*")) {
                    DiagnosticLogger.warn(
                      "g0",
                      "trackVideoSensorEvent blocked from the remote config for the event due to * : $eventName"
                    )
                  } else if (tracker.blockedEvents.contains(eventName)) {
                    DiagnosticLogger.warn(
                      "g0",
                      "trackVideoSensorEvent blocked from the remote config for the event as the exact event matched : $eventName"
                    )
                  } else if (!tracker.blockedEvents
                      .stream()
                      .anyMatch { item -> item.length > 2 && item.startsWith("%") && item.endsWith("%") && eventName.contains(item.substring(1, item.length - 1)) }
                  ) {
                    val trackEvent = TrackEvent(eventName, params)
                    tracker.track(trackEvent)
                  } else {
                    DiagnosticLogger.warn(
                      "g0",
                      "trackVideoSensorEvent blocked from the remote config for the event as the regex contains : $eventName"
                    )
                  }
                } else {
                  // With a null or empty blocked list, every non-empty name is tracked.
                  tracker.track(TrackEvent(eventName, params))
                }
              } catch (ex: java.lang.Exception) {
                // Any exception from the filtering or tracking is logged and swallowed.
                DiagnosticLogger.error(
                  "g0",
                  "Error Message=" + ex.message,
                )
              }
            }
          }
        }
      }
      // The argument, which may be null, is cast to RemoteEvent and handed to the target's
      // subject.
      5 -> {
        (target as EventPublisher).subject.accept(argument as RemoteEvent?)
      }
      6 -> {
        com.google.firebase.messaging.n_2.a(argument as Intent?)
      }
      else -> {
        // Every kind not matched above, including 0 and negatives, lands here. The trace built
        // from the timer is added to the list only when createTrace returns non-null.
        val performanceTraceMapper = target as PerfTraceCollector
        val timer = argument as Timer?
        val trace =
          performanceTraceMapper.createTrace(timer)
        if (trace != null) {
          performanceTraceMapper.getTraces().add(trace)
        }
      }
    }
  }
}
