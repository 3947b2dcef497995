/*
 * Turns a survey's JSON into a SurveyHolder for the survey screens. fetchSurvey asks NpsApi for
 * the JSON and maps it through toSurvey. toSurvey walks the components once, sorting them into a
 * map of pop-ups keyed by type and an ordered list of cards, then fills any missing pop-up with an
 * empty one of the right kind.
 */
package com.alsabex.selfcare.v2.nps.repo

import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import nps.CardFactory
import popup.PopupData
import survey.SurveyCard
import survey.holder.SurveyHolder

/**
 * Reads a survey: its "components" in order, each {id, type, data}. The start, exit and end
 * components are its pop-ups; every other component that CardFactory knows becomes a card, which
 * takes the component's id and the data's error message.
 */
class NpsRepository(val api: NpsApi) {
    private val gson = Gson()

    /**
     * The request and the parsing run on the io scheduler. The result, or any error including one
     * thrown while parsing, arrives on the main thread.
     */
    fun fetchSurvey(surveyId: String): Single<SurveyHolder> =
        api.getSurvey(surveyId)
            .map { toSurvey(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun toSurvey(json: JsonObject): SurveyHolder {
        val popups = HashMap<String, PopUpSection>()
        val cards = ArrayList<SurveyCard>()
        // A survey without a components array yields no cards and three empty pop-ups. A component
        // that is not a JSON object makes asJsonObject throw.
        json.getAsJsonArray("components")?.forEach { element ->
            val component = element.asJsonObject
            val id = component.get("id")?.takeUnless { it.isJsonNull }?.asString
            val type = component.get("type")?.takeUnless { it.isJsonNull }?.asString
            val data = component.getAsJsonObject("data") ?: JsonObject()
            when (type) {
                "start", "exit", "end" -> {
                    val p = gson.fromJson(data, PopUpSection::class.java)
                    val cardType = when (type) {
                        "start" -> CardType.POP_UP_START
                        "exit" -> CardType.POP_UP_UNFINISHED
                        else -> CardType.POP_UP_END
                    }
                    // The parsed data is rebuilt so that the component's id and the kind picked
                    // from its type replace whatever the data carries, and a null image or footer
                    // becomes an empty one. A second component of the same type replaces the first
                    // in the map.
                    popups[type] = PopUpSection(id, cardType, p.title, p.body, p.description,
                        p.image ?: PopUpSection.Image(), p.imageData, p.footer ?: PopUpSection.Footer())
                }
                else -> {
                    val popupData = gson.fromJson(data, PopupData::class.java)
                    // A null type, or one the factory answers with null, drops the component. Kept
                    // cards follow the order of the components.
                    CardFactory.createCard(type, popupData)?.let { card ->
                        card.id = id ?: ""
                        card.errorMessage = popupData.errorMessage ?: ""
                        cards.add(card)
                    }
                }
            }
        }
        // A missing or null max_supported_version gives 0.
        return SurveyHolder(
            popups["start"] ?: PopUpSection(cardType = CardType.POP_UP_START),
            popups["exit"] ?: PopUpSection(cardType = CardType.POP_UP_UNFINISHED),
            popups["end"] ?: PopUpSection(cardType = CardType.POP_UP_END),
            json.get("max_supported_version")?.takeUnless { it.isJsonNull }?.asInt ?: 0,
            cards
        )
    }
}
