package viewmodel

/** The item a screen's event concerns (ViewCallback.onEvent); its callers read no member of it. */
interface ViewModelItem
