/*
 * Renders the referral card on the bonus screen: an image, a title, a description with the bonus
 * amount in bold, the referral code, share and edit controls, and up to three delayed tips.
 * referralCard is first built from the constructor's screenData and is rebuilt in bindData.
 * viewHolder exists only after onBindContent. Both bindData and onBindContent call
 * bindReferralCard, which fills the views and reads UserGuidePreferences flags to decide which
 * tips to post on the root view. Texts from shareDetails take priority over the generated title
 * and description.
 */
package com.alsabex.selfcare.ui.bonus

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.banner2.BaseCardView
import app.notification.NotificationTask
import app.referral2.ReferralTracker
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import com.alsabex.api.model.account.BasicDataModel
import com.alsabex.api.model.account.BonusType
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.ReferralCardModel
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.discover.movies.ViewClickDispatcher
import com.alsabex.selfcare.util.UsageFormatter
import com.alsabex.quilt.utils.UiActionRunnable
import com.kddi.kdla.jp.R
import device.DeviceIdentifier
import java.util.Calendar
import kotlin.math.ceil

class ReferralCardView(
    context: Context,
    val screenData: BonusScreenDataModel,
    val callback: BonusResultListener
) : BaseCardView(context) {

    override fun getViewType(): Int = R.layout.cc_referral_cardview

    override fun bindData(data: BaseDataModel?) {
        if (data is BonusScreenDataModel) {
            // Data of any other type is ignored, so the previous card and views remain.
            referralCard = ReferralCardModel(data.referralDataModel, data.leaderScoreRating)
            bindReferralCard()
        }
    }

    override fun isExpandable(): Boolean = false

    override fun getIconRes(): Int = if (isClickable()) R.drawable.ic_profile_edit else 0
    override fun getTitle(): String? = null
    override fun isBonusCard(): Boolean = true
    /**
     * True only when bonusDataGB is at least 3.0, a referral model exists and it has no old
     * referral code. For example, 2.5 GB gives false, and 3.0 GB with an empty oldReferralCode
     * gives true. getIconRes and the edit icon's visibility both follow this value.
     */
    override fun isClickable(): Boolean {
        val score = referralCard?.getLeaderScoreRating()
        if (score != null) {
            if (score.bonusDataGB >= 3.0) {
                val model = referralCard!!.getReferralDataModel() ?: return false
                if (TextUtils.isEmpty(model.oldReferralCode)) {
                    return true
                }
            }
        }
        return false
    }

    override fun onBindContent(view: View) {
        viewHolder = ReferralViewHolder(view)
        // Resource 0 removes the item's background drawable.
        itemHolder.backgroundView?.setBackgroundResource(0)
        // A new tracker replaces the old one on every onBindContent.
        tracker = ReferralTracker()
        bindReferralCard()
    }

    override fun animateExpand(expand: Boolean) = Unit

    /**
     * Per-instance guard that allows the edit-code tip to be posted at most once. It is set only
     * when the tip is actually scheduled.
     */
    var referralTipShown: Boolean = false

    internal var tracker: ReferralTracker? = null

    val primaryCardId: String = "3dd6a4f8-2ce7-4bae-9a5b-682dedb5ff55"

    val secondaryCardId: String = "a67550d6-3c8d-48da-963f-f15a9815a1cb"

    /**
     * Built eagerly from screenData, so isClickable and bindReferralCard work before any bindData
     * call.
     */
    var referralCard: ReferralCardModel? = ReferralCardModel(
        screenData.referralDataModel, screenData.leaderScoreRating)

    inner class ReferralViewHolder(root: View) {
        val titleView: TextView = root.findViewById(R.id.referral_title)
        val codeView: TextView = root.findViewById(R.id.referral_code)
        val shareButton: TextView = root.findViewById(R.id.referral_share_button)
        val descriptionView: TextView = root.findViewById(R.id.referral_description)
        val editIcon: ImageView = root.findViewById(R.id.referral_edit_code)
        val imageView: ImageView = root.findViewById(R.id.referral_image)
    }

    var viewHolder: ReferralViewHolder? = null

    /**
     * Fills every view from referralCard. When there is no referral data model, nothing below
     * runs.
     */
    private fun bindReferralCard() {
        bindActions()

        if (referralCard != null && referralCard?.getReferralDataModel() != null) {
            if (isFirstReferral) {
                viewHolder?.imageView?.setImageResource(R.drawable.ic_first_referral)
            } else {
                viewHolder?.imageView?.setImageResource(R.drawable.ic_other_referral)
            }

            val model = referralCard!!.getReferralDataModel()
            // A non-empty bannerTitle from shareDetails replaces the default first or other friend
            // title.
            if (model?.shareDetails != null && !TextUtils.isEmpty(referralCard!!.getReferralDataModel()!!.shareDetails!!.bannerTitle)) {
                viewHolder?.titleView?.text = referralCard!!.getReferralDataModel()!!.shareDetails!!.bannerTitle
            } else {
                val title = if (isFirstReferral) {
                    context.getString(R.string.referral_title_first_friend)
                } else {
                    context.getString(R.string.referral_title_other_friend)
                }
                viewHolder!!.titleView.text = title
            }

            val details = referralCard!!.getReferralDataModel()?.shareDetails
            // A non-empty bannerText replaces the whole generated description, including the
            // discount line added further down.
            if (details != null && !TextUtils.isEmpty(referralCard!!.getReferralDataModel()!!.shareDetails!!.bannerText)) {
                viewHolder!!.descriptionView.text = referralCard!!.getReferralDataModel()?.shareDetails?.bannerText
            } else {
                val descriptionSpan: SpannableString
                var description: String
                if (isFirstReferral) {
                    // Resets the image and title. This overwrites any bannerTitle set above
                    // whenever bannerText is empty.
                    viewHolder?.imageView?.setImageResource(R.drawable.ic_first_referral)
                    viewHolder?.titleView?.setText(R.string.referral_title_first_friend)

                    val firstReferralBonusModel = referralCard?.getReferralDataModel()?.firstReferralBonusDataModel
                    val firstReferralIsRecurrent = referralCard?.getReferralDataModel()?.firstReferralIsRecurrent == true
                    val firstReferralBonusLabel = formatBonusAmount(firstReferralBonusModel, firstReferralIsRecurrent)

                    val bonusDataModel = referralCard?.getReferralDataModel()?.bonusDataModel
                    val isRecurrent = referralCard?.getReferralDataModel()?.isRecurrent == true
                    val bonusLabel = formatBonusAmount(bonusDataModel, isRecurrent)

                    description = context.getString(
                        R.string.referral_description_first_friend,
                        firstReferralBonusLabel,
                        bonusLabel
                    )

                    val oldReferralCode = referralCard?.getReferralDataModel()?.oldReferralCode
                    if (!TextUtils.isEmpty(oldReferralCode)) {
                        val messageWithGiftIcon = context.getString(
                            R.string.referral_old_code_message,
                                oldReferralCode
                        )
                        // trimIndent drops the blank first and last lines and the common indent,
                        // giving "description", an empty line, then the message. This holds only
                        // while neither interpolated text has a line break followed by less
                        // indentation.
                        description = "\n                    $description\n                    \n                    $messageWithGiftIcon\n                ".trimIndent()
                    }

                    // The bonus amount is highlighted at a fixed offset in the description
                    descriptionSpan = buildDescriptionSpan(
                        description,
                        10,
                        firstReferralBonusLabel.length
                    )
                } else {
                    viewHolder?.imageView?.setImageResource(R.drawable.ic_other_referral)
                    viewHolder?.titleView?.setText(R.string.referral_title_other_friend)

                    val bonusDataModel = referralCard?.getReferralDataModel()?.bonusDataModel
                    val isRecurrent = referralCard?.getReferralDataModel()?.isRecurrent == true
                    val bonusLabel = formatBonusAmount(bonusDataModel, isRecurrent)

                    description = context.getString(
                        R.string.referral_description_other_friend,
                        bonusLabel
                    )

                    val oldReferralCode = referralCard?.getReferralDataModel()?.oldReferralCode
                    if (!TextUtils.isEmpty(oldReferralCode)) {
                        val messageWithGiftIcon = context.getString(
                            R.string.referral_old_code_message,
                                oldReferralCode
                        )
                        description = "\n                    $description\n                    \n                    $messageWithGiftIcon\n                ".trimIndent()
                    }

                    // Same pattern as the first friend case, but the highlight starts at offset 5
                    // and covers the single bonus label.
                    descriptionSpan = buildDescriptionSpan(
                        description,
                        5,
                        bonusLabel.length
                    )
                }

                viewHolder?.descriptionView?.text = descriptionSpan

                // When a waive price exists, the discount message is appended after a blank line.
                // TextUtils.concat keeps the bold span of descriptionSpan.
                val price = referralCard?.getReferralDataModel()?.waivePrice

                if (price != null) {
                    val priceLabel = UsageFormatter.formatSignedPrice(price, true)
                    val discountText = context.getString(
                        R.string.referral_code_discount_message,
                        priceLabel
                    )

                    viewHolder?.descriptionView?.text = TextUtils.concat(descriptionSpan, "\n\n", discountText)
                }
            }

            val referralCode = referralCard!!.getReferralDataModel()?.referralCode
            // An empty code leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(referralCode)) {
                viewHolder?.codeView?.text = referralCode
            }

            viewHolder?.shareButton?.setOnClickListener(DailyPackClickListener(7, this))

            // INVISIBLE keeps the icon's layout space, so the row does not shift.
            viewHolder?.editIcon?.visibility = if (isClickable()) View.VISIBLE else View.INVISIBLE
            viewHolder?.editIcon?.setOnClickListener(ViewClickDispatcher(5, this))

            if (!referralTipShown) {
                val applicationContext = context.applicationContext
                val deviceId = DeviceIdentifier.getDeviceUuid(context)
                EzKryptHasher.hash(deviceId.toByteArray(Charsets.UTF_8), DigestAlgorithm.SHA256)
                MutableLiveData<Any>()
                if (isClickable()) {
                    // Shown only for editable codes whose tip flag is still false in the
                    // "user_guide" preferences, and posted after 1300 ms.
                    val sharedPreferences = applicationContext.getSharedPreferences("user_guide", Context.MODE_PRIVATE)
                    if (!sharedPreferences.getBoolean("referral_code_edit_available_tip", false)) {
                        referralTipShown = true
                        itemHolder.rootView?.postDelayed(NotificationTask(1, this), 1300)
                    }
                }
            }

            // Quarterly share reminder. It needs more than 15 launches, the reminder not yet
            // dismissed this quarter and share never tapped.
            if (itemHolder.rootView != null) {
                val userGuidePreferences = UserGuidePreferences(context)
                val launchCount = userGuidePreferences.sharedPrefs.getInt("launch_count", 0)
                var firstSharePrompt = !userGuidePreferences.sharedPrefs.getBoolean("reminder_referral_code", false)
                val hasClickedShare = userGuidePreferences.getBooleanOr("reminder_referral_code_has_tapped_share", false)
                val cachedQuarter = userGuidePreferences.sharedPrefs.getInt("reminder_referral_code_cached_quarter", 0)

                val calendar = Calendar.getInstance()
                // Calendar.MONTH is zero-based. For example, index 7 gives ceil(8 / 3.0) = 3, so
                // months 7 to 9 map to quarter 3.
                val currentQuarter = ceil((calendar.get(Calendar.MONTH) + 1) / 3.0f).toInt()

                // In a new quarter, or when none is stored yet, the quarter is saved and the
                // dismissal flag from ReferralTipDismissListener is cleared, so the reminder can
                // return.
                if (cachedQuarter == 0 || cachedQuarter != currentQuarter) {
                    // The value comes before the key in this putInt call.
                    userGuidePreferences.putInt(currentQuarter, "reminder_referral_code_cached_quarter")
                    userGuidePreferences.putBoolean("reminder_referral_code", false)
                    firstSharePrompt = true
                }

                if (launchCount > 15 && firstSharePrompt && !hasClickedShare) {
                    itemHolder.rootView?.postDelayed(UiActionRunnable(3, this), 1500)
                }
            }

            if (itemHolder.rootView != null) {
                val userGuidePreferences = UserGuidePreferences(context)
                val referralCodeTipShown = userGuidePreferences.sharedPrefs.getBoolean("bonus_referral_code_tip", false)
                // The flag is set by BonusTipDismissListener. Until then, each bind with a root
                // view posts the tip after 2000 ms.
                if (!referralCodeTipShown) {
                    itemHolder.rootView?.postDelayed(ReferralTipRunnable(this, userGuidePreferences), 2000)
                }
            }
        }
    }

    /**
     * True when no bonusHistoryList entry has bonusType referral, which includes an empty list. It
     * is recomputed on each read from the constructor's screenData, not from the data given to
     * bindData.
     */
    val isFirstReferral: Boolean
        get() {
            var hasReferralBonus = false
            for (bonusHistory in screenData.bonusHistoryList) {
                if (bonusHistory.bonusType === BonusType.referral) {
                    hasReferralBonus = true
                    break
                }
            }
            return !hasReferralBonus
        }

    /**
     * Makes characters [highlightStart, highlightStart + highlightLength) black and bold. The span
     * applies only when the text is strictly longer than the end. For example, with a length of
     * 20, start 10 and length 10 the end is 20, so nothing is styled.
     */
    fun buildDescriptionSpan(text: String, highlightStart: Int, highlightLength: Int): SpannableString {
        val span = SpannableString(text)
        val highlightColor = context.resources.getColor(R.color.black)
        val highlightEnd = highlightStart + highlightLength

        if (span.length > highlightEnd && span.length > highlightStart) {
            span.setSpan(ForegroundColorSpan(highlightColor), highlightStart, highlightEnd, 0)
            span.setSpan(StyleSpan(Typeface.BOLD), highlightStart, highlightEnd, 0)
        }

        return span
    }

    /**
     * Formats the amount with UsageFormatter, or uses "200MB" when there is no model. A recurrent
     * bonus gets the monthly postfix appended directly; otherwise a space and the one month
     * postfix follow.
     */
    fun formatBonusAmount(basicDataModel: BasicDataModel?, isRecurrent: Boolean): String {
        val amount = if (basicDataModel != null) {
            UsageFormatter.formatUsage(basicDataModel.amount, basicDataModel.unitType)
        } else {
            "200MB"
        }

        return if (isRecurrent) {
            amount + context.getString(R.string.monthly_postfix)
        } else {
            amount + " " + context.getString(R.string.one_month_postfix)
        }
    }
}
