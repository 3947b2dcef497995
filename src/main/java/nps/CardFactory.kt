/*
 * Builds a survey card from a type string and its popup data. The string is first mapped to a
 * CardType, and then only the radio and text-area types produce a card. Every other type,
 * including known ones such as header, yields null. Missing data falls back to empty strings and
 * not mandatory, and a text area falls back to a 250 limit.
 */
package nps

import android.text.InputFilter
import card.RadioCard
import survey.SurveyCard
import card.TextAreaCard
import com.alsabex.selfcare.v2.nps.view.component.CardType
import popup.PopupData

object CardFactory {
    fun createCard(type: String?, data: PopupData?): SurveyCard? {
        val cardType = when(type) {
            "footer" -> CardType.FOOTER
            "header" -> CardType.HEADER
            "radio_group" -> CardType.RADIO
            "text_area" -> CardType.TEXT_AREA
            "start" -> CardType.POP_UP_START
            "end" -> CardType.POP_UP_END
            "exit" -> CardType.POP_UP_UNFINISHED
            "error" -> CardType.ERROR
            else -> CardType.UNKNOWN
        }

        return when(cardType) {
            CardType.RADIO -> RadioCard(cardType, data?.title ?: "",  data?.subtitle ?: "",  data?.description ?: "",
                    data?.isMandatory ?: false, options(data),  data?.footer ?: "")
            CardType.TEXT_AREA -> TextAreaCard(cardType, data?.title ?: "",  data?.subtitle ?: "",  data?.description ?: "",
                    data?.fields?.textArea?.value ?: "",
                    data?.fields?.textArea?.maxLength ?: 250,
                    data?.isMandatory ?: false, data?.footer ?: "")
            else -> null
        }
    }

    private fun options(data: PopupData?): ArrayList<RadioCard.Option> {
        val options = ArrayList<RadioCard.Option>()
        // Items that are null or have a blank id or value are skipped, so the !! below cannot
        // fail.
        data?.fields?.radioGroup?.items?.forEach {
            if(it != null && !it.id.isNullOrBlank() && !it.value.isNullOrBlank()) {
                // A null actionTask counts as not selected.
                val selected = it.actionTask == true
                val textBox = it.onSelect?.let {onSelect ->  RadioCard.TextBox(onSelect.target,
                        onSelect.fields?.textBox?.maxLength,
                        onSelect.fields?.textBox?.minLength,
                        onSelect.fields?.textBox?.hint,
                        InputFilter.LengthFilter( onSelect.fields?.textBox?.maxLength ?: 20 )
                    )
                }

                options.add(RadioCard.Option(it.value!!, it.id!!, selected, textBox))
            }
        }

        return options
    }
}
