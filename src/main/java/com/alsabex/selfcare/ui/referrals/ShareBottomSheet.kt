/*
 * Holds the sheet's behavior, root view and current contact, and defers UI work to tasks posted on
 * the root view. initView posts a setup task once for each new view, and setContact stores the
 * contact but posts an update task only while the sheet is not expanded. BottomSheetKeyListener
 * reads bottomSheet to hide it on back.
 */
package com.alsabex.selfcare.ui.referrals

import android.view.LayoutInflater
import android.view.View
import app.tasks2.MainThreadTask
import app.tasks2.SocialSheetTask
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import logging.AppLogger

class ShareBottomSheet(
    listener: IntlBottomSheetListener
) {
    var listener: ShareListener = listener

    @JvmField // setContact() is the sheet's own
    var contact: ContactViewable? = null

    var bottomSheet: BottomSheetBehavior<View>? = null
    var rootView: View? = null

    fun setContact(contact: ContactViewable) {
        this.contact = contact
        if (bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) return
        rootView?.post(MainThreadTask(7, this))
    }

    fun initView(view: View, inflater: LayoutInflater) {
        if (view != rootView) {

            this.rootView = view
            view.post(SocialSheetTask(1, this, view, inflater))
        } else {
            AppLogger.log("Bottom sheet was initialized already")
        }
    }

    interface ShareListener {
        fun onItemSelected(item: SocialItem, contact: ContactViewable)
    }
}
