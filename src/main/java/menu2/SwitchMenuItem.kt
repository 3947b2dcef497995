/*
 * Displays a menu row whose switch mirrors an optional CheckState and whose subtitle follows the
 * switch position. The item is also its own CheckboxPrompt, exposing the switch, the row, a
 * validator built from the attached listener and a callback built from the state. createView must
 * run before updateViews or updateSubtitle, because those dereference the bound views with `!!`.
 * For item 3012, createView may post the autoboost tooltip through ActionRunnable code 0.
 */
package menu2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import app.analytics4.ActionCallback
import app.dialog2.ClickListener
import app.prompt.CheckboxPrompt
import app.user.UserPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.dashboard.telco.view.dialog.ViewClickListener
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.ui.adapter.menu.MenuEnum
import com.alsabex.selfcare.ui.widget.SwitchCompatFix
import com.kddi.kdla.jp.R
import logging.AppLogger

class SwitchMenuItem(itemId: Int,
                     @StringRes
                     val titleRes: Int,
                     @StringRes
                     val checkedSubtitleRes: Int,
                     @StringRes
                     val uncheckedSubtitleRes: Int,
                     val clickable: Boolean,
                     val state: MenuItem2.CheckState?,
                     @JvmField var isEnabledState: Boolean) : MenuItem2(itemId), CheckboxPrompt
{

    // Defaults isEnabledState to true.
    constructor(itemId: Int,
                @StringRes titleRes: Int,
                @StringRes checkedSubtitleRes: Int,
                @StringRes uncheckedSubtitleRes: Int,
                clickable: Boolean,
                state: MenuItem2.CheckState?) : this(itemId, titleRes, checkedSubtitleRes, uncheckedSubtitleRes, clickable, state, true)

    var view: View? = null
    var switchView: SwitchCompatFix? = null
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    var progressBar: ProgressBar? = null
    var icon: ImageView? = null

    /**
     * The row as its switch's click listener (ClickListener 4) reads it: the switch is the
     * checkbox, the row the confirm button; the menu's listener may refuse the change (its long
     * click answer), else the row's state takes it. The row stays shown.
     */
    override val key: String
        get() = itemId.toString()

    // This is null until the adapter attaches a listener. Each read builds a new validator object.
    override val validator: CheckboxPrompt.Validator?
        get() = listener?.let { menu ->
            object : CheckboxPrompt.Validator {
                override fun isAllowed(key: String): Boolean = menu.onMenuLongClick(itemId)
            }
        }

    // This is null when the row has no CheckState.
    override val callback: CheckboxPrompt.Callback?
        get() = state?.let { checkState ->
            object : CheckboxPrompt.Callback {
                override fun onConfirmed(checked: Boolean) = checkState.setChecked(checked)
            }
        }

    override val checkBox: CompoundButton?
        get() = switchView

    override val confirmButton: View?
        get() = view

    override fun hide() {}

    override val type: MenuEnum
        get() = MenuEnum.SETTINGS_ITEM_SWITCH_LIGHT

    // The adapter's enabled flag comes from isEnabledState. That flag is independent of
    // CheckState.isDisabled, which drives updateViews.
    override val isEnabled: Boolean
        get() = isEnabledState

    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View {
        val itemView = convertView
                ?: inflater!!.inflate(MenuEnum.SETTINGS_ITEM_SWITCH_LIGHT.layoutId, parent, false)
        view = itemView
        switchView = itemView.findViewById(R.id.switch_setting)
        // Sets the initial switch position, which updateViews then applies again through
        // updateChecked.
        switchView?.isChecked = state != null && state.isChecked
        switchView?.setTrackResource(R.drawable.switch_track_selector)
        titleView = itemView.findViewById(R.id.text)
        subtitleView = itemView.findViewById(R.id.text_subtitle)
        progressBar = itemView.findViewById(R.id.switch_progress)
        icon = itemView.findViewById(R.id.icon)
        updateViews()
        if (clickable) {
            // Row clicks are wired only when the row is clickable, but the switch always gets its
            // listener.
            itemView.setOnClickListener(ViewClickListener(3, this))
        }
        switchView?.setOnClickListener(ClickListener(4, this))

        // This runs after updateViews, so its alpha wins. For example, with isEnabledState true
        // the switch ends at 1f even when updateViews set 0.2f for a disabled state.
        switchView?.alpha = if (isEnabledState) 1f else 0.3f
        if (itemId == 3012) {
            val context = AmApplication.AppAccessor.getContext()
            val userGuidePreferences = UserGuidePreferences(context)
            // A missing launch count reads as 0, and a missing tooltip flag reads as not yet
            // shown.
            val launchCount = userGuidePreferences.sharedPrefs.getInt("launch_count", 0)
            val tooltipNotShown = !userGuidePreferences.sharedPrefs
                    .getBoolean("tooltip_autoboost_settings", false)

            val userPreferences = UserPreferences(AmApplication.AppAccessor.getContext())
            // Shows the autoboost tooltip once, on the fourth launch, to users who never boosted.
            val canShowTooltip = launchCount == 4 && tooltipNotShown && !userPreferences.autoboostToggle.isChecked
                    && userGuidePreferences.getIntOr("boost_history_count", 0) == 0

            // Posted 500 ms later with the row view as the tooltip anchor.
            if (canShowTooltip) {
                itemView.postDelayed(ActionRunnable(itemView, 0, userGuidePreferences), 500)
            }
        }
        return itemView
    }

    fun updateViews() {
        // A disabled state disables both the row and the switch, dims the switch to 0.2 and shows
        // the progress bar.
        switchView!!.updateChecked(state != null && state.isChecked)
        titleView!!.setText(titleRes)
        updateSubtitle()
        view!!.isEnabled = !isDisabled
        switchView!!.isEnabled = !isDisabled
        switchView!!.alpha = if (isDisabled) 0.2f else 1.0f
        progressBar!!.visibility = if (isDisabled) View.VISIBLE else View.GONE
        icon!!.visibility = View.GONE
    }

    val isDisabled: Boolean
        get() = state != null && state.isDisabled

    // The adapter sees the new flag at once, but the switch alpha changes only on the next
    // createView.
    fun setEnabledState(state: Boolean) {
        AppLogger.tag("Switch").log("Iten id: $itemId enable : $state")
        isEnabledState = state
    }

    // The subtitle follows the switch's current position, not the CheckState. For example, when
    // unchecked with uncheckedSubtitleRes 0, the subtitle is hidden.
    fun updateSubtitle() {
        subtitleView?.let {
            val checked = switchView!!.isChecked
            if (checked) {
                it.visibility = if (checkedSubtitleRes > 0) View.VISIBLE else View.GONE
                if (checkedSubtitleRes > 0) {
                    it.setText(checkedSubtitleRes)
                }
            } else {
                it.visibility = if (uncheckedSubtitleRes > 0 || !TextUtils.isEmpty(null)) View.VISIBLE else View.GONE
                if (uncheckedSubtitleRes > 0) {
                    it.setText(uncheckedSubtitleRes)
                }
                if (!TextUtils.isEmpty(null)) {
                    it.text = null
                }
            }
        }
    }

    // Confirming sets "tooltip_autoboost_settings", which makes tooltipNotShown false on later
    // binds of item 3012.
    class AutoboostTooltipCallback(val userGuidePreferences: UserGuidePreferences) : ActionCallback {

        override fun onConfirm() {
            userGuidePreferences.putBoolean("tooltip_autoboost_settings", true)
        }
    }
}
