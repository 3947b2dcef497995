package widgetdata

/** The page widget under the package the velrivel screen imports it from. */
typealias WidgetItem<T> = com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetItem<T>
