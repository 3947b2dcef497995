package app.insurance.model

/**
 * Domain model for a single insurance coverage item.
 */
data class InsuranceCoverage(
    val id: Long,
    val title: String,
    val subTitle: String
)
