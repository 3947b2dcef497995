/*
 * Holds display strings for a data unit; pPriority and pCategory are not stored, and priority is
 * always -1.
 */
package app.dashboard.state

import device.DateFormatter

class DataUnitInfo(
    val title: String,
    val subtitle: String,
    val description: String,
    val imageUrl: String,
    pPriority: Double,
    pCategory: String,
    val unit: String,
    val currency: String,
    val label: String) {

    init {
        DateFormatter.getUnitType(pCategory)
        pPriority.isNaN()
    }
    val priority: Int = -1
}
