package com.alsabex.selfcare.v2.nps.view.component

/** The kinds of card a survey is made of: its questions, pop-ups, header, footer and errors. */
enum class CardType {
    HEADER,
    FOOTER,
    RADIO,
    TEXT_AREA,
    POP_UP_START,
    POP_UP_END,
    POP_UP_UNFINISHED,
    ERROR,
    UNKNOWN
}
