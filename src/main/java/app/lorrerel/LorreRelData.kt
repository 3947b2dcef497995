/*
 * A mutable holder for two carrier names and an active data operator value.
 */
package app.lorrerel

data class LorreRelData(
    var carrierName1: String? = "",
    var carrierName2: String? = "",
    var activeDataOperator1: String? = ""
)
