/*
 * Shop widget with an id, header and type, holding its components in list order.
 */
package shop.widget

data class QTelcoShopWidget(
    val id: String,
    val header: String,
    val type: String,
    val componentList: List<QTelcoShopComponent>
)
