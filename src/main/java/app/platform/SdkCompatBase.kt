package app.platform

/** Base of the helpers that read the platform's SDK level. */
abstract class SdkCompatBase
