/*
 * Builds the referral share bottom sheet. It attaches a hidden, hideable BottomSheetBehavior to
 * the given view, stores it on the ShareBottomSheet, and takes key focus so BottomSheetKeyListener
 * sees key events. It then inflates one row per share target into the holder layout, and each
 * row's image forwards clicks to ClickActionListener4 with the sheet and its SocialItem. Kind 0
 * instead executes the SQL statement passed as second.
 */
package app.tasks2

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.quilt.adapter.cadapters.ClickActionListener4
import com.alsabex.selfcare.ui.referrals.BottomSheetKeyListener
import com.alsabex.selfcare.ui.referrals.ShareBottomSheet
import com.alsabex.selfcare.ui.referrals.SocialItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kddi.kdla.jp.R
import storage.SqlStatement

class SocialSheetTask(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                first as DiscoverLandingPresenter
                val container = second as SqlStatement
                third as AssetContent?
                container.execute()
                throw NullPointerException()
            }
            else -> {
                val sheet = first as ShareBottomSheet
                val view = second as View
                val inflater = third as LayoutInflater
                val behavior = BottomSheetBehavior.from(view)
                behavior.setHideable(true)
                // The sheet starts hidden, so a later state change is needed to show it, such as
                // MainThreadTask kind 7 expanding sheet.bottomSheet.
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                sheet.bottomSheet = behavior
                // The view must be focusable in touch mode and focused before the key listener can
                // receive key events.
                view.isFocusableInTouchMode = true
                view.requestFocus()
                view.setOnKeyListener(BottomSheetKeyListener(sheet))
                val socialItemHolder = view.findViewById<LinearLayout>(R.id.refer_bottom_social_item_holder)
                // Both sides of each comparison are literals, so the middle branch is always
                // taken. The list is LINE, TWITTER, IG, EMAIL, followed by OTHER.
                val socialItemList = if ("jp" == "tw") {
                    arrayListOf(SocialItem.LINE, SocialItem.IG, SocialItem.SMS)
                } else if ("jp" == "jp") {
                    arrayListOf(SocialItem.LINE, SocialItem.TWITTER, SocialItem.IG, SocialItem.EMAIL)
                } else {
                    arrayListOf(SocialItem.IG, SocialItem.WHATS_APP, SocialItem.TELEGRAM, SocialItem.SMS)
                }
                socialItemList.add(SocialItem.OTHER)

                for (item in socialItemList) {
                    // Each row is inflated without attaching, so addView below adds it exactly
                    // once and the rows keep list order.
                    val viewResId = inflater.inflate(R.layout.contact_botton_social_item, socialItemHolder, false)
                    val socialItemImage = viewResId.findViewById<ImageView>(R.id.contact_bottom_social_item_image)
                    socialItemImage.setImageResource(item.imgId)
                    viewResId.findViewById<TextView>(R.id.contact_bottom_social_item_txt).text =
                        socialItemHolder.context.getString(item.nameResId)
                    socialItemImage.setOnClickListener(ClickActionListener4(sheet, 3, item))
                    socialItemHolder.addView(viewResId)
                }
                Unit
            }
        }
    }
}
