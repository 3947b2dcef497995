package app.support

import android.view.View

/** The contact-support view (the e-mail ticket screen) whose tap writes an email to support (ClickListener kind 6). */
interface ContactSupportView {
    val root: View
}
