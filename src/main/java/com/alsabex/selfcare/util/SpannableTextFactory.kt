package com.alsabex.selfcare.util

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.kddi.kdla.jp.R

/**
 * Generate clickable text (with text styles) from a [StringRes] (ex EN / R.string.accept_terms_linked_cnt, JP / R.string.accept_terms_linked_cnt)
 *
 * for JP : You have read understood and agree to be bound by the 個人情報の取扱いに関する特約条項 .
 * for EN:
 *      you must read and and accept the Permission & Consents Agreement.
 *      In the Agreement, you you can find information on privacy matters that are important to you.
 *
 * @param localStringRes ex R.string.accept_terms_linked_cnt / R.string.accept_terms_linked_jpd
 * @param linkTextRes ex R.string.accept_terms_linked_link_cnt / R.string.accept_terms_linked_link_jpd
 * @param clickAbleSpan the click event handle of the clickable text
 * @return the result spannable string
 */
fun createClickableText(
  context: Context?,
  localStringRes: Int,
  linkTextRes: Int,
  clickAbleSpan: ClickableSpan
): SpannableString {
  // Same as the styled variant with no bold texts.
  return createStyledClickableText(context, localStringRes, emptyList(), linkTextRes, clickAbleSpan)
}

/**
 * Generate clickable text (with text styles) from a [StringRes] (ex EN / R.string.accept_terms_linked_cnt, JP / R.string.accept_terms_linked_cnt)
 *
 * for JP : You have read understood and agree to be bound by the 個人情報の取扱いに関する特約条項 .
 * for EN:
 *      you must read and and accept the Permission & Consents Agreement.
 *      In the Agreement, you you can find information on privacy matters that are important to you.
 *
 * @param localStringRes ex R.string.accept_terms_linked_cnt / R.string.accept_terms_linked_jpd
 * @param boldTextsRes string resources of texts which will be shown as bold in the combined string
 * @param linkTextRes ex R.string.accept_terms_linked_link_cnt / R.string.accept_terms_linked_link_jpd
 * @param clickAbleSpan the click event handle of the clickable text
 * @return the result spannable string
 */
fun createStyledClickableText(
  context: Context?,
  localStringRes: Int,
  boldTextsRes: List<Int>,
  linkTextRes: Int,
  clickAbleSpan: ClickableSpan
): SpannableString {
  val linkText = context?.getString(linkTextRes) ?: ""
  // localStringRes must take the link text as its format argument. With a null context mainString
  // is null and no spans are set.
  val mainString = context?.getString(localStringRes, linkText)
  val spannableString = SpannableString(mainString ?: "")

  if (mainString != null) {
    // Only the first occurrence is linked. The link text must occur in mainString: otherwise
    // indexOf gives -1 and setSpan throws.
    val clickableStrStartIndex = mainString.indexOf(linkText)
    val clickableStrEndIndex = clickableStrStartIndex + linkText.length

    //make bold text
    boldTextsRes.forEach { boldTxtRes ->
      val boldText = context!!.getString(boldTxtRes)
      // Each bold text must also occur in mainString; only its first occurrence is bolded.
      val boldStyle = StyleSpan(Typeface.BOLD)
      spannableString.setSpan(
        boldStyle,
        mainString.indexOf(boldText),
        mainString.indexOf(boldText) + boldText.length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
      )

    }
    spannableString.setSpan(clickAbleSpan, clickableStrStartIndex, clickableStrEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    spannableString.setSpan(ForegroundColorSpan(
      ContextCompat.getColor(context!!, R.color.circlesPrimary)
    ), clickableStrStartIndex, clickableStrEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

  }
  return spannableString
}

fun String.htmlToSpanned(): Spanned {
  // HTML collapses plain newlines into spaces, so they become <br/> first to keep the line breaks.
  val html = this.replace("\n", "<br/>")
  val spanned: Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
  return spanned
}

/** An absent text reads as empty, as the discover event rows read theirs. */
fun String?.toHtmlSpanned(): Spanned = orEmpty().htmlToSpanned()

/** The functions above, as the callers name them. */
object SpannableTextFactory {
  @JvmStatic
  fun htmlToSpanned(html: String?): Spanned = (html ?: "").htmlToSpanned()

  @JvmStatic
  fun fromHtml(html: String?): Spanned = htmlToSpanned(html)

  @JvmStatic
  fun createClickableText(context: Context?, textRes1: Int, textRes2: Int, clickSpan: ClickableSpan): SpannableString =
    com.alsabex.selfcare.util.createClickableText(context, textRes1, textRes2, clickSpan)

  @JvmStatic
  fun createStyledClickableText(context: Context?, textRes: Int, boldTextsRes: List<Int>, linkTextRes: Int, clickSpan: ClickableSpan): SpannableString =
    com.alsabex.selfcare.util.createStyledClickableText(context, textRes, boldTextsRes, linkTextRes, clickSpan)
}
