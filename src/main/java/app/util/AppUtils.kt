/*
 * Groups static helpers that Java and Kotlin callers use without an instance: building two
 * multi-delegate adapters from one shared QuiltRepository, logging, managing disposables, reading
 * a file line by line, showing and dismissing dialogs, opening a department fragment through a
 * FragmentFactory, getting the chat singleton and resolving a color with a theme fallback. The
 * helpers share no state, and none depends on another being called first. Only getChatInstance
 * requires outside setup to have run beforehand. The class itself implements PaymentAction as an
 * action that reports itself disabled and does nothing.
 */
package app.util

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.ui.FragmentFactory
import app.ui.callback.Function1
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import theme.ThemeResources
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader
import zendesk.chat.Chat
import app.quilt.QuiltRepository
import com.alsabex.quilt.adapter.QuiltAdapter as NestedAdapter
import com.alsabex.quilt.adapter.cadapters.AddonDisclaimerAdapter
import com.alsabex.quilt.adapter.cadapters.AddonSectionAdapter
import com.alsabex.quilt.adapter.cadapters.AddonTileDelegate
import com.alsabex.quilt.adapter.cadapters.AddonTileDelegate2
import com.alsabex.quilt.adapter.cadapters.BannerDelegate
import com.alsabex.quilt.adapter.cadapters.CountdownBannerDelegate
import com.alsabex.quilt.adapter.cadapters.CreditCardTileDelegate
import com.alsabex.quilt.adapter.cadapters.DisclaimerTileDelegate
import com.alsabex.quilt.adapter.cadapters.ElevatedCardImageAdapter
import com.alsabex.quilt.adapter.cadapters.ElevatedCardListDelegate
import com.alsabex.quilt.adapter.cadapters.ElevatedCardListDelegate2
import com.alsabex.quilt.adapter.cadapters.HeaderCenterDelegate
import com.alsabex.quilt.adapter.cadapters.HorizontalButtonsAdapterDelegate
import com.alsabex.quilt.adapter.cadapters.HtmlTileTextDelegate
import com.alsabex.quilt.adapter.cadapters.ImageActionRightDelegate
import com.alsabex.quilt.adapter.cadapters.ImageCenterDelegate
import com.alsabex.quilt.adapter.cadapters.LegendTileDelegate
import com.alsabex.quilt.adapter.cadapters.LoyaltyBadgeDelegate
import com.alsabex.quilt.adapter.cadapters.ManageTileDelegate
import com.alsabex.quilt.adapter.cadapters.NotificationBannerDelegate
import com.alsabex.quilt.adapter.cadapters.NotificationTileDelegate
import com.alsabex.quilt.adapter.cadapters.PlanDetailAdapter
import com.alsabex.quilt.adapter.cadapters.PlanHeaderAdapter
import com.alsabex.quilt.adapter.cadapters.SecondaryDestructiveButtonDelegate
import com.alsabex.quilt.adapter.cadapters.SectionExpanderDelegate
import com.alsabex.quilt.adapter.cadapters.SeeMoreButtonDelegate
import com.alsabex.quilt.adapter.cadapters.TelcoDetailDelegate
import com.alsabex.quilt.adapter.cadapters.TelcoProfileDelegate
import com.alsabex.quilt.adapter.cadapters.TextCenterAdapterDelegate
import com.alsabex.quilt.adapter.cadapters.TileAddressDelegate
import com.alsabex.quilt.adapter.cadapters.TileButtonAdapter
import com.alsabex.quilt.adapter.cadapters.TileButtonDelegate
import com.alsabex.quilt.adapter.cadapters.TileButtonSecondaryAdapter
import com.alsabex.quilt.adapter.cadapters.TileElevatedCardTextDelegate
import com.alsabex.quilt.adapter.cadapters.TileIconHelpComponentAdapter
import com.alsabex.quilt.adapter.cadapters.TileImageComponentAdapter
import com.alsabex.quilt.adapter.cadapters.TileImageDelegate
import com.alsabex.quilt.adapter.cadapters.TileNavRightComponentAdapter
import com.alsabex.quilt.adapter.cadapters.TileNavRightElevatedCardComponentAdapter
import com.alsabex.quilt.adapter.cadapters.TileRewardTrackerAdapter
import com.alsabex.quilt.adapter.cadapters.TileStatusCardDelegate
import com.alsabex.quilt.adapter.cadapters.TileTextPairDelegate
import com.alsabex.quilt.adapter.cadapters.TileToggleRightDelegate
import com.alsabex.quilt.adapter.cadapters.ToggleRightHelpDelegate
import com.alsabex.quilt.adapter.cadapters.UserBaseCardUsageDelegate
import com.alsabex.quilt.adapter.cadapters.UserGridDelegate
import com.alsabex.quilt.adapter.cadapters.UserRoamingCardDelegate
import com.alsabex.quilt.adapter.cadapters.UserRoamingCardUsageComponentAdapter
import com.alsabex.quilt.adapter.wadapters.AddonExpandableWidgetAdapter
import com.alsabex.quilt.adapter.wadapters.BannerWidgetAdapter
import com.alsabex.quilt.adapter.wadapters.CarouselDelegate
import com.alsabex.quilt.adapter.wadapters.CarouselMediumListDelegate
import com.alsabex.quilt.adapter.wadapters.GridMaxFourDelegate
import com.alsabex.quilt.adapter.wadapters.GridMaxTwoDelegate
import com.alsabex.quilt.adapter.wadapters.GridMaxTwoExpandableWidgetAdapter
import com.alsabex.quilt.adapter.wadapters.GridWidgetAdapter
import com.alsabex.quilt.adapter.wadapters.ListDelegate
import com.alsabex.quilt.adapter.wadapters.PaddedCarouselDelegate
import com.alsabex.quilt.adapter.wadapters.SectionExpanderListener

/**
 * An implementation of PaymentAction that is never enabled and whose execute does no work, exposed
 * as a shared instance through INSTANCE.
 */
class AppUtils : PaymentAction {

    companion object {
        @JvmStatic
        fun createCharAdapterSet(delegate: QuiltRepository, listener: SectionExpanderListener? = null): NestedAdapter {
            return NestedAdapter(
                BannerDelegate(delegate),
                SectionExpanderDelegate(delegate, listener),
                ManageTileDelegate(delegate),
                TelcoDetailDelegate(delegate),
                UserBaseCardUsageDelegate(delegate),
                UserRoamingCardDelegate(delegate),
                UserRoamingCardUsageComponentAdapter(delegate),
                PlanHeaderAdapter(delegate),
                PlanDetailAdapter(delegate),
                AddonSectionAdapter(delegate),
                AddonTileDelegate(delegate),
                AddonTileDelegate2(delegate),
                AddonDisclaimerAdapter(),
                LegendTileDelegate(delegate),
                NotificationTileDelegate(delegate),
                NotificationBannerDelegate(delegate),
                CountdownBannerDelegate(delegate),
                LoyaltyBadgeDelegate(delegate),

                TileImageDelegate(delegate),
                TileImageComponentAdapter(delegate),
                TileTextPairDelegate(delegate),
                DisclaimerTileDelegate(delegate),
                HorizontalButtonsAdapterDelegate(delegate),
                TileButtonSecondaryAdapter(delegate),
                SecondaryDestructiveButtonDelegate(delegate),
                TileNavRightComponentAdapter(delegate),
                TileToggleRightDelegate(delegate),
                ToggleRightHelpDelegate(delegate),
                TileAddressDelegate(delegate),
                TelcoProfileDelegate(delegate),
                CreditCardTileDelegate(delegate),
                UserGridDelegate(delegate),

                ElevatedCardListDelegate(delegate),
                ElevatedCardListDelegate2(delegate),

                HeaderCenterDelegate(delegate),
                ImageCenterDelegate(delegate),
                ImageActionRightDelegate(delegate),
                TextCenterAdapterDelegate(delegate),
                TileRewardTrackerAdapter(delegate),
                TileStatusCardDelegate(delegate),
                TileNavRightElevatedCardComponentAdapter(delegate),
                TileElevatedCardTextDelegate(delegate),
                TileButtonDelegate(delegate),
                ElevatedCardImageAdapter(delegate),
                HtmlTileTextDelegate(delegate),
                TileButtonAdapter(delegate),
                TileIconHelpComponentAdapter(delegate),
                SeeMoreButtonDelegate(delegate),

                )
        }

        @JvmStatic
        fun createWadapterSet(viewModel: QuiltRepository): NestedAdapter {
            return NestedAdapter(
                GridWidgetAdapter(viewModel),
                GridMaxTwoExpandableWidgetAdapter(viewModel),
                GridMaxFourDelegate(viewModel),
                GridMaxTwoDelegate(viewModel),
                PaddedCarouselDelegate(viewModel),
                CarouselDelegate(viewModel),
                ListDelegate(viewModel),
                BannerWidgetAdapter(viewModel),
                com.alsabex.quilt.adapter.wadapters.NotificationBannerDelegate(viewModel),
                AddonExpandableWidgetAdapter(viewModel),
                CarouselMediumListDelegate(viewModel),
            )
        }

        @JvmStatic
        fun logHeadlessInfo(str: String) {
            // Level 4 equals Log.INFO, so the message is written only when INFO logging is enabled
            // for this tag, whereas warnings below are always written.
            if (Log.isLoggable("FIAM.Headless", 4)) {
                Log.i("FIAM.Headless", str)
            }
        }

        @JvmStatic
        fun logHeadlessWarning(str: String) {
            Log.w("FIAM.Headless", str)
        }

        @JvmField
        val INSTANCE = AppUtils()

        @JvmStatic
        fun addIfNotNull(a_: CompositeDisposable, b_: Disposable?) {
            b_?.let {
                a_.add(b_)
            }
        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun forEachLineOfFile(file: File, action: Function1<String, Unit>) {
            val charset = Charsets.UTF_8
            BufferedReader(InputStreamReader(FileInputStream(file), charset)).useLines { lines ->
                lines.forEach { action.invoke(it) }
            }
        }

        @JvmStatic
        fun setVisible(view: View, visible: Boolean) {
            // GONE rather than INVISIBLE, so a hidden view takes no space in its layout.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun showDialogIfAdded(fragment: Fragment, dialog: DialogFragment, i_dentifier: String?) {
            // Showing the dialog needs the fragment's manager, and requireFragmentManager throws
            // when the fragment is not attached; when it is not added the call does nothing.
            if (fragment.isAdded) {
                val manager = fragment.requireFragmentManager()
                dialog.show(manager, i_dentifier)
            }
        }

        @JvmStatic
        fun dismissFragmentByTag(fragment: Fragment, tag: String?) {
            // The fragment must be attached, because requireFragmentManager throws otherwise. Any
            // fragment found under the tag is expected to be a DialogFragment. When no fragment
            // has the tag, nothing happens.
            fragment.requireFragmentManager().findFragmentByTag(tag)?.also {
                (it as DialogFragment).dismiss()
            }
        }

        @JvmStatic
        fun sendDepartmentEvent(
            fragmentFactory: FragmentFactory,
            department: String = "General",
            parents: List<String>? = null,
            instrumentTags: HashMap<String, String>? = null
        ){
            // Keys in the bundle are set only for values given. department always has a value,
            // "General" when omitted, while parents and tags are added only when non-null.
            val argsMap = Bundle()
            argsMap.putString("department", department)
            // putStringArrayList needs an ArrayList, so the list is copied into one; the HashMap
            // of tags can go in directly as a Serializable.
            parents?.let { argsMap.putStringArrayList("instrumentation_parents", ArrayList(parents)) }
            instrumentTags?.let { argsMap.putSerializable("instrumentation_tags", instrumentTags) }
            // The fragment returned by the factory is not used here. The call goes through the
            // factory with the bundle as its arguments.
            fragmentFactory.createFragment(2001, false, argsMap)
        }

        @JvmStatic
        fun getChatInstance(): Chat {
            val chat = Chat.INSTANCE
            // providers() returning null is taken to mean the chat SDK was not set up, so this
            // throws IllegalArgumentException instead of returning an unusable instance.
            chat.providers() ?: throw IllegalArgumentException("Call init() first from CirclesZendesk!")
            return chat
        }

        @JvmStatic
        fun resolveColor(requireView: View, s: String?, i1: Int): Int {
            return if (s != null) {
                try {
                    Color.parseColor(s)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ThemeResources.ColorResolver.resolve(requireView.context, i1)
                }
            } else {
                ThemeResources.ColorResolver.resolve(requireView.context, i1)
            }
        }
    }

    /**
     * Always reports false and ignores both the disposables and the dialog, so nothing is
     * subscribed or shown.
     */
    override fun execute(a_: CompositeDisposable?, a1: BaseDialog?): Boolean { return false }
    /**
     * Always false, so this action reports itself as unavailable.
     */
    override fun isEnabled(): Boolean { return false }
}
