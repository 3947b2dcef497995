/*
 * Binds an add-on tile component into its view-binding layout: matchesItem accepts only
 * AddonTileV2, createViewHolder wraps the inflated view in an AddonTileBinding, and bindViewHolder
 * fills it. The tile card gets a click listener that carries the item's action, or has its
 * listener cleared. The image loads when a URL is given, and the type badge and four text rows are
 * filled through the companion helpers. Those helpers turn colour strings into ints with a
 * theme-colour fallback and map alignment values onto LinearLayout gravity.
 */
package com.alsabex.quilt.adapter.cadapters

import views.setVisibleOrGone
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.quilt.QuiltRepository
import com.alsabex.quilt.repo.model.components.AddonTileV2
import com.kddi.kdla.jp.R
import androidx.viewbinding.ViewBinding
import theme.ThemeResources
import delegates.ComponentDelegate
import delegates.ComponentHolder
import ui.viewbinding.AddonTileBinding

class AddonTileDelegate2(val delegate: QuiltRepository) : ComponentDelegate() {

    companion object {
        /**
         * Returns Color.parseColor's result when the string parses. On any exception, for example
         * "#12", it prints the stack trace and resolves the default colour resource through the
         * view's context instead.
         */
        fun parseColorOrDefault(view: View, color: String, default: Int): Int {
            var result: Int
            try { result = Color.parseColor(color) } catch (exception: Exception) { exception.printStackTrace()
                result = ThemeResources.ColorResolver.resolve(view.context, default)
            }
            return result
        }

        /**
         * This only acts when the view's layout params are LinearLayout.LayoutParams. Other
         * params, or a null or unlisted alignment, leave gravity as it was.
         */
        fun applyAlignment(view: View, alignmentType: AddonTileV2.Data.TileData.AlignmentType?) {
            (view.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                when (alignmentType) {
                    AddonTileV2.Data.TileData.AlignmentType.LEFT -> params.gravity = Gravity.START
                    AddonTileV2.Data.TileData.AlignmentType.CENTER -> params.gravity = Gravity.CENTER
                    AddonTileV2.Data.TileData.AlignmentType.RIGHT -> params.gravity = Gravity.END
                    else -> {
                    }
                }
            }
        }

        /**
         * A null or empty title returns early, so the label's text, colours and visibility stay
         * exactly as they were.
         */
        fun bindTileText(data: AddonTileV2.Data.TileData, label: TextView, strikeThrough: Boolean) {
            data.title?.takeIf { it.isNotEmpty() }?.let { s ->
                when (strikeThrough) {
                    true -> {
                        label.text = SpannableStringBuilder(s).also { sb ->
                            // Strike through the first word when the text holds more than one word
                            val words = s.trim().split("\\s+".toRegex())
                            // For "500 300" the words are ["500", "300"], so characters 0 to 3 are
                            // struck. A single-word title gets no span.
                            if (words.size > 1) {
                                sb.setSpan(StrikethroughSpan(), 0, words.first().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                    else -> label.text = s
                }
                applyAlignment(label, data.alignment)
                // Background and text colours are set only when given, so otherwise the label
                // keeps its current colours.
                data.backgroundColor?.takeIf { it.isNotEmpty() }?.let { bgColor->
                    label.setBackgroundColor(parseColorOrDefault(label, bgColor, R.color.transparent))
                }
                data.color?.takeIf { it.isNotEmpty() }?.let { color ->
                    label.setTextColor(parseColorOrDefault(label, color, R.color.circlesText_01))
                }
                label.setVisibleOrGone(true)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.quilt_com_addon_v2_tile
    }

    override fun matchesItem(item: Any): Boolean {
        return item is AddonTileV2
    }

    override fun bindViewHolder(viewHolder: ComponentHolder, item: Any, position: Int) {
        // The holder must be a BindingHolder and the item an AddonTileV2, as matchesItem and
        // createViewHolder provide, or these casts throw.
        viewHolder as ComponentHolder.BindingHolder
        item as AddonTileV2
        // Clearing the listener when there is no action stops a reused holder from firing an
        // earlier item's action.
        item.action?.let { action ->
            (viewHolder.binding as AddonTileBinding).tileCard.setOnClickListener(TileActionClickListener(this, 0, action))
        } ?: (viewHolder.binding as AddonTileBinding).tileCard.setOnClickListener(null)
        (viewHolder.binding as AddonTileBinding).let { binding ->
            item.data?.let { data ->
                data.imageUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                    delegate.glideManager.load(url).dontAnimate().into(binding.tileImage)
                    // The image shows only when a non-empty URL exists. Otherwise the info layout
                    // gets a left padding of 16 pixels and keeps its other paddings.
                    binding.tileImage.setVisibleOrGone(true)
                } ?: binding.tileInfoLayout.setPadding(16, binding.tileInfoLayout.paddingTop,
                        binding.tileInfoLayout.paddingRight, binding.tileInfoLayout.paddingBottom)

                // The badge is filled only for a non-empty type title. The background colour goes
                // on the badge card, and the text colour goes on its inner text view.
                data.type?.let { type ->
                    type.title?.takeIf { it.isNotEmpty() }?.let { value -> binding.addonTypeText.text = value
                        val label = binding.addonTypeCard
                        applyAlignment(label, type.alignment)
                        type.backgroundColor?.takeIf { it.isNotEmpty() }?.let { color ->
                            label.setCardBackgroundColor(parseColorOrDefault(label, color, R.color.transparent))
                        }
                        type.color?.takeIf { it.isNotEmpty() }?.let { color ->
                            binding.addonTypeText.setTextColor(parseColorOrDefault(binding.addonTypeText, color, R.color.circlesText_01))
                        }
                        binding.addonTypeCard.setVisibleOrGone(true)
                    }
                }
                // Only the price row passes strikeThrough = true, so a multi-word price has its
                // first word struck.
                data.name?.let { bindTileText(it, binding.addonNameText, false) }
                data.validity?.let { bindTileText(it, binding.addonValidityText, false) }
                data.price?.let { bindTileText(it, binding.addonPriceText, true) }
                data.description?.let { bindTileText(it, binding.addonDescriptionText, false) }
            }
        }
    }

    /**
     * bindViewHolder later casts holder.binding back to this AddonTileBinding.
     */
    override fun createViewHolder(view: View): ViewBinding {
        return AddonTileBinding.bind(view)
    }
}
