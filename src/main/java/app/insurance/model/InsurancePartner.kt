/*
 * Partner entry with display text and image URL; its kind is fixed at 0.
 */
package app.insurance.model

data class InsurancePartner(
    override val id: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val imageUrl: String
) : InsuranceItem() {
    override val kind: Int
        get() = 0
}
