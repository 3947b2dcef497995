/*
 * A BaseDialog with fixed content: the title and body come from string resources and the layout
 * from non_circles_user_layout. onCreate, after super.onCreate, attaches ClickRouter(8, this) to
 * the reg_info_visit_circle view.
 */
package com.alsabex.selfcare.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.kddi.kdla.jp.R
import app.dialog2.ClickRouter

class NonCirclesUserDialog : BaseDialog() {

    override fun getContentContainerId(): Int {
        return R.layout.non_circles_user_layout
    }

    override fun getDialogTitle(): String {
        return getString(R.string.register)
    }

    override fun getBodyText(): String {
        return getString(R.string.non_circle_user_tips)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentContainer = findViewById<View>(android.R.id.content)
        contentContainer.findViewById<TextView>(R.id.reg_info_visit_circle)
                .setOnClickListener(ClickRouter(8, this))
    }
}
