package app.ui.callback

import android.os.Bundle
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption

/** What an account option row reports to: the option, its values and the row's position (the options' bind callback). */
typealias AccountOptionCallback = (AccountOption.Option, Bundle?, Int?) -> Unit
