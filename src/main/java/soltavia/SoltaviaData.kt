package soltavia

/** The ticket seller's part of a discover article reply: its promoters, the event's duration and admission. */
class SoltaviaData(val promoters: List<String>?, val duration: String?, val admission: String?)
