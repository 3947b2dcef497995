package app.callback

/** A listener of the common status events that CommonHandlerRegistry keeps with its Handler. */
interface StatusType
