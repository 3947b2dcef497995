package app.dashboard

import com.alsabex.selfcare.v2.main.navigation.data.Screen

/** The dashboard screens that a dialog asks its host to open: the mobile plans are on the shop tab. */
enum class FragmentTag(val screen: Screen) {
    MOBILE_PLANS2(Screen.SHOP)
}
